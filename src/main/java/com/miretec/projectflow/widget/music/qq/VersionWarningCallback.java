package com.miretec.projectflow.widget.music.qq;

import com.miretec.projectflow.view.DialogActionListener;

/**
 * Closes the player after the dialog about a card from an older version that this player cannot play.
 */
class VersionWarningCallback implements DialogActionListener {
    final QQMusicActivity activity;

    VersionWarningCallback(QQMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}

package com.miretec.projectflow.widget.music.qq;

import com.miretec.projectflow.view.DialogActionListener;

/**
 * Closes the player after the dialog about an old music card that is no longer supported.
 */
class OldCardCallback implements DialogActionListener {
    final QQMusicActivity activity;

    OldCardCallback(QQMusicActivity activity) {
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

/*
 * Reacts to the send result of the player's song card: success closes QQMusicActivity, a timeout
 * shows the string resource h6 as a toast, and failure or no network do nothing here.
 */
package com.miretec.projectflow.widget.music.qq;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

/**
 * Closes the web player once its shared song card reached the chat.
 */
class ShareResultCallback implements SendCallback {
    final QQMusicActivity activity;

    ShareResultCallback(QQMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AckResponse response) {
        activity.finish();
    }

    @Override
    public void onFailure(long errorCode) {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onTimeout() {
        activity.showToast(R.string.h6);
    }
}

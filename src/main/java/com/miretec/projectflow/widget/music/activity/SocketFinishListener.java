/*
 * Closes the music screen once the socket acknowledges a shared music card. On failure, no network
 * or timeout, the screen stays open.
 */
package com.miretec.projectflow.widget.music.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class SocketFinishListener implements SendCallback {

    final MusicMainActivity activity;

    SocketFinishListener(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AckResponse response) {
        activity.finish();
    }

    @Override
    public void onFailure(long msgId) {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onTimeout() {
    }

}

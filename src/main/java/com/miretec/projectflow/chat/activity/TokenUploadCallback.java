/*
 * Saves the presenter's current token to prefs once the server acknowledges the upload, so later
 * registrations skip uploading again; a failed upload saves nothing.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.ReplyCallback;

class TokenUploadCallback implements ReplyCallback {
    final PushRegisterCallback owner;

    TokenUploadCallback(PushRegisterCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AckResponse ack) {
        owner.presenter.appConfig.putString2("token", owner.presenter.token);
    }

    @Override
    public void onFailure(long requestId) {
    }
}

/*
 * Clears the creatingGroup flag and dismisses the loading view on every outcome of the group
 * request: success, failure, no network or timeout. No outcome shows a message, and the response
 * and error code are ignored.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class ChooseFriendRequestCallback implements SendCallback {

    final ChooseFriendActivity activity;

    ChooseFriendRequestCallback(ChooseFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {

        activity.creatingGroup = false;
        activity.dismissLoading();
    }

    @Override
    public void onFailure(long responseCode) {

        activity.creatingGroup = false;
        activity.dismissLoading();
    }

    @Override
    public void onNoNetwork() {

        activity.creatingGroup = false;
        activity.dismissLoading();
    }

    @Override
    public void onTimeout() {
        activity.dismissLoading();
        activity.creatingGroup = false;
    }
}

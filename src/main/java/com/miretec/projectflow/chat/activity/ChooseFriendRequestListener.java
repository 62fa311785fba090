/*
 * Closes the activity's loading dialog on each outcome of a socket request from
 * ChooseFriendActivity. Failure and timeout also show a toast, each with its own string, while
 * success and no network close the dialog silently.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class ChooseFriendRequestListener implements SendCallback {

    final ChooseFriendActivity activity;

    ChooseFriendRequestListener(ChooseFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(long responseCode) {
        activity.showToast(R.string.bt);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onNoNetwork() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onTimeout() {
        activity.loadingDialog.dismiss();
        activity.showToast(R.string.h6);
    }
}

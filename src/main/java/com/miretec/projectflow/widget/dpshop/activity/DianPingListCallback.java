/*
 * Closes the list activity when a send it started is acknowledged. Every other outcome is ignored.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class DianPingListCallback implements SendCallback {

    final DianPingListNewActivity activity;

    DianPingListCallback(DianPingListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onSuccess(AckResponse ack) {
        // Timeout, failure and no-network leave the activity open, since those methods are empty.
        activity.finish();
    }

    @Override
    public void onFailure(long code) {
    }

    @Override
    public void onNoNetwork() {
    }
}

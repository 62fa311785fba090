/*
 * Reacts to the result of a send for the detail activity by closing the activity once the send is
 * acknowledged.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class DPDetailCallback implements SendCallback {

    final DPDetailActivity activity;

    DPDetailCallback(DPDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Timeout, failure and no-network leave the activity open, because their methods are empty;
     * only an ack closes it.
     */
    @Override
    public void onTimeout() {
    }

    @Override
    public void onSuccess(AckResponse ack) {
        activity.finish();
    }

    @Override
    public void onFailure(long code) {
    }

    @Override
    public void onNoNetwork() {
    }
}

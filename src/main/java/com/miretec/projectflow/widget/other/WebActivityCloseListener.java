/*
 * Closes the web activity once the send is acknowledged. A timeout shows a toast and leaves the
 * activity open, while a failure or no network does nothing.
 */
package com.miretec.projectflow.widget.other;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class WebActivityCloseListener implements SendCallback {
    final FlowWebActivity activity;

    WebActivityCloseListener(FlowWebActivity activity) {
        this.activity = activity;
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

    @Override
    public void onTimeout() {
        activity.showToast(R.string.h6);
    }
}

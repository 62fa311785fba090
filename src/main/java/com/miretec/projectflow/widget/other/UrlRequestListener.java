/*
 * Send callback for one record key. An acknowledged send inserts the record with status 1 plus the
 * server's message id and time. A failure or timeout sets its status to 0, and no network leaves
 * it unchanged.
 */
package com.miretec.projectflow.widget.other;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class UrlRequestListener implements SendCallback {
    final FlowWebActivity activity;
    final String key;

    UrlRequestListener(FlowWebActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }


    @Override
    public void onSuccess(AckResponse ack) {
        // sent
        activity.searchReplier.insertRecord(key, 1, ack.getMsgId(), ack.getTime());
    }

    @Override
    public void onFailure(long code) {
        // failure
        activity.searchReplier.updateStatus(key, 0);
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onTimeout() {
        // timeout
        activity.searchReplier.updateStatus(key, 0);
    }
}

/*
 * Socket send callback tied to one message action: success stores a record for that key with the
 * ack's message id and time, while failure, no network and timeout each reset the key's percent to
 * 0 through the service.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class SendServiceSocketCallback implements SendCallback {
    final SendServiceMessageAction parent;

    SendServiceSocketCallback(SendServiceMessageAction parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(AckResponse ack) {
        parent.service.msgSender.insertRecord(parent.key, 1, ack.getMsgId(), ack.getTime());
    }

    @Override
    public void onFailure(long msgId) {
        parent.service.updatePercent(parent.key, 0);
    }

    @Override
    public void onNoNetwork() {
        parent.service.updatePercent(parent.key, 0);
    }

    @Override
    public void onTimeout() {
        parent.service.updatePercent(parent.key, 0);
    }
}

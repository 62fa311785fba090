/*
 * Send callback for a card sent from UnderstanderCallback. An ack records the message in the
 * owner's messageStore with status 1 and the server's message id and time, while failure, no
 * network or timeout each set status 0.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class CardSendListener implements SendCallback {
    final UnderstanderCallback parent;

    CardSendListener(UnderstanderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        parent.owner.messageStore.insertRecord(parent.messageId, 1, ackResponse.getMsgId(), ackResponse.getTime());
    }

    @Override
    public void onFailure(long l) {
        parent.owner.messageStore.updateStatus(parent.messageId, 0);
    }

    @Override
    public void onNoNetwork() {
        parent.owner.messageStore.updateStatus(parent.messageId, 0);
    }

    @Override
    public void onTimeout() {
        parent.owner.messageStore.updateStatus(parent.messageId, 0);
    }
}

/*
 * Send callback for one message id, typed only as SendCallback. An ack stores status 1 with the
 * server's message id and time in the owner's messageStore, and failure, no network or timeout set
 * status 0.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class RetryReplyListener implements SendCallback {
    final ChatSendClickListener owner;
    final String messageId;

    RetryReplyListener(ChatSendClickListener owner, String messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        owner.messageStore.insertRecord(messageId, 1, ackResponse.getMsgId(), ackResponse.getTime());
    }

    @Override
    public void onFailure(long l) {
        owner.messageStore.updateStatus(messageId, 0);
    }

    @Override
    public void onNoNetwork() {
        owner.messageStore.updateStatus(messageId, 0);
    }

    @Override
    public void onTimeout() {
        owner.messageStore.updateStatus(messageId, 0);
    }
}

/*
 * Send callback for one message id, typed as both SendCallback and ReplyCallback. An ack stores
 * the record in the owner's messageStore with status 1 and the server's message id and time, while
 * failure, no network and timeout set status 0.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.ReplyCallback;
import com.miretec.projectflow.socket.SendCallback;

class ReplyListener implements SendCallback, ReplyCallback {
    final ChatSendClickListener owner;
    final String messageId;

    ReplyListener(ChatSendClickListener owner, String messageId) {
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

/*
 * Ack handler for plain send() messages that have no caller callback; it only keeps the stored
 * record's status in step: 1 with msg_id and time on success, 0 on failure or timeout, and nothing
 * on no network.
 */
package com.miretec.projectflow.socket;

import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;

class MessageStatusCallback implements SendCallback {
    final ChatMessageBuilder owner;
    final String name;

    MessageStatusCallback(ChatMessageBuilder owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onSuccess(AckResponse response) {
        ChatStore store = new MessageDao();
        store.insertRecord(name, 1, response.getMsgId(), response.getTime());
        store.clearMessages();
    }

    @Override
    public void onFailure(long errorCode) {
        ChatStore store = new MessageDao();
        store.updateStatus(name, 0);
        store.clearMessages();
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onTimeout() {
        ChatStore store = new MessageDao();
        store.updateStatus(name, 0);
        store.clearMessages();
    }
}

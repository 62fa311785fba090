/*
 * Adapts a ReplyCallback to SendCallback for sendWithReply messages already stored locally under a
 * UUID name. Success sets the record to 1 with the server's msg_id and time and informs the
 * listener; failure and timeout set it to 0.
 */
package com.miretec.projectflow.socket;

import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;

class ListenerSendStatus implements SendCallback {
    final ChatMessageBuilder owner;
    final String name;
    final ReplyCallback listener;

    ListenerSendStatus(ChatMessageBuilder owner, String name, ReplyCallback listener) {
        this.owner = owner;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AckResponse response) {
        ChatStore store = new MessageDao();
        store.insertRecord(name, 1, response.getMsgId(), response.getTime());
        store.clearMessages();
        // listener is called without a null check, so it must not be null.
        listener.onSuccess(response);
    }

    @Override
    public void onFailure(long errorCode) {
        ChatStore store = new MessageDao();
        store.updateStatus(name, 0);
        store.clearMessages();

        listener.onFailure(errorCode);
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

/*
 * Connects a card shown by CardDispatcher back to ChatMessageHandler. On success it saves the
 * message, using the card's content object as the message JSON. Failure and cancel store nothing.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.widget.LoadCallback;

import org.json.JSONObject;

class CardActionCallback implements LoadCallback {
    final ChatMessageHandler handler;
    final ServerResponseJson json;
    final JSONObject object;

    CardActionCallback(ChatMessageHandler chatMessageHandler, ServerResponseJson json, JSONObject json1) {
        handler = chatMessageHandler;
        this.json = json;
        this.object = json1;
    }

    @Override
    public void onSuccess() {
        handler.saveMessage(json, object);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCancel() {

    }
}

/*
 * Answers a request:clientConfirm message by posting itself on the event bus without parsing
 * anything or keeping state, so subscribers only learn that the message arrived.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ClientConfirmHandler implements ServerHandler {

    @Override
    public boolean accepts(String type) {
        return "request:clientConfirm".equals(type);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson obj, JSONObject json) {
        bus.post(this);
    }
}

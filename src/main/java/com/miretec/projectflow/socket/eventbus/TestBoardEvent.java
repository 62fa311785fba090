/*
 * Acts as a server handler that accepts no operation. When handle is called directly, it stores
 * the response and raw JSON on itself and posts itself, so subscribers read the fields from the
 * event.
 */
package com.miretec.projectflow.socket.eventbus;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.chat.handler.ServerHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class TestBoardEvent implements ServerHandler {
    public ServerResponseJson response;
    public JSONObject rawObject;

    @Override
    public boolean accepts(String opt) {
        return false;
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson response, JSONObject object) {
        this.response = response;
        this.rawObject = object;
        // Posts this same instance, so a later handle call overwrites the fields a subscriber
        // reads.
        eventBus.post(this);
    }
}

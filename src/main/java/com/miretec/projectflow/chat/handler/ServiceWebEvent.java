/*
 * Handles webEvent messages by storing the info object in the public info field and posting the
 * handler, so subscribers can read it from there.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 网页事件
 */
public class ServiceWebEvent implements ServerHandler {

    /**
     * Replaced on every handle call, including with null.
     */
    public JSONObject info;

    @Override
    public boolean accepts(String topic) {
        return "webEvent".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        // Read under operation, like every other operation handler; null when absent.
        JSONObject operation = serverResponse.optJSONObject("operation");
        info = operation == null ? null : operation.optJSONObject("info");
        eventBus.post(this);
    }

}

package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 网页事件
 */
public class ServiceWebEvent implements ServerHandler {

    public JSONObject info;

    @Override
    public boolean accepts(String topic) {
        // Exact match on "webEvent".
        return "webEvent".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        // Read from the top level, not under operation; null when absent.
        info = serverResponse.optJSONObject("info");
        eventBus.post(this);
    }

}

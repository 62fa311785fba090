/*
 * Takes the msg text from operation.info of a service_info_board message into the public message
 * field, then posts itself for subscribers to read.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 服务不支持
 */
public class ServiceNotSupportHandler implements ServerHandler {

    public String message;

    @Override
    public boolean accepts(String topic) {
        return "service_info_board".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        // A missing msg yields an empty string.
        message = serverResponse.optJSONObject("operation").optJSONObject("info").optString("msg");
        eventBus.post(this);
    }

}

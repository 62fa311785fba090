/*
 * Copies operation.info.params of a popWindow message into the public params field and posts
 * itself for subscribers to read.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 服务器弹窗处理
 */
public class ServicePopWindowHandler implements ServerHandler {


    public JSONObject params;

    @Override
    public boolean accepts(String topic) {
        return "popWindow".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        // params is null when info has no params object.
        params = serverResponse.optJSONObject("operation").optJSONObject("info").optJSONObject("params");
        eventBus.post(this);
    }

}

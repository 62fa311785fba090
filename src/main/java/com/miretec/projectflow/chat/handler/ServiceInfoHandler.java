/*
 * Answers the service_info topic by posting itself, reading nothing from the payload, so
 * subscribers get only the notification.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 获取服务信息
 */
public class ServiceInfoHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        return "service_info".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        eventBus.post(this);
    }

}

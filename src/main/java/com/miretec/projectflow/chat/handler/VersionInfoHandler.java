/*
 * Answers the soft_version topic by posting itself on the bus, reading nothing from the payload,
 * so subscribers get only the notification.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 版本信息
 */
public class VersionInfoHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        return "soft_version".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        eventBus.post(this);
    }

}

/*
 * Answers the update_relations topic by posting itself on the bus without reading the payload, so
 * subscribers to this class receive only a signal.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 处理update_relations
 */
public class UpdateRelationHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        return "update_relations".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        eventBus.post(this);
    }

}

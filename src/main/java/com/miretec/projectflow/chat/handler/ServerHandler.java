/*
 * Handler contract: providers pick the first handler whose accepts matches a key, then call handle
 * with the bus, the parsed message and the raw JSON.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * ServerHandler 接口
 */
public interface ServerHandler {
    boolean accepts(String type);
    void handle(EventBus eventBus, ServerResponseJson message, JSONObject originJson);
}

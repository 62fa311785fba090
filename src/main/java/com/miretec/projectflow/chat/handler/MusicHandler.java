/*
 * Handles "music_flow" by storing operation.info.url in the public url field, using an empty
 * string when the url is absent, and then posting itself on the bus.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MusicHandler implements ServerHandler {

    public String url;

    @Override
    public boolean accepts(String event) {
        return "music_flow".equals(event);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        url = jsonObject.optJSONObject("operation").optJSONObject("info").optString("url", "");

        bus.post(this);
    }
}

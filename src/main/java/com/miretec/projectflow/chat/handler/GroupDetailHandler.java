/*
 * Answers serverOpt.getGroupDetail by reading the reply's info and then posting itself on the bus.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群详细信息
 */
public class GroupDetailHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.getGroupDetail".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        try {
            JSONObject response = serverResponse.getJSONObject("response");
            JSONObject info = response.getJSONObject("info");
            int count = info.optInt("count");
            String groupId = info.optString("group_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

       // The handler is posted whether or not the response parses, and it carries no fields, so
       // subscribers get only the signal.
       eventBus.post(this);
    }

}

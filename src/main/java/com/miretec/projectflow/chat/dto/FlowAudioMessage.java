/*
 * A voice message whose duration and data come from the "msg" object in its content.
 */
package com.miretec.projectflow.chat.dto;

import com.miretec.projectflow.model.GroupConfig;

import org.json.JSONObject;

public class FlowAudioMessage extends BaseMessage {
    public int length;
    public String data;

    public FlowAudioMessage(GroupConfig groupConfig) {
        super(groupConfig);
    }

    @Override
    protected void parse() {
        JSONObject msgObj = contentObj == null ? null : contentObj.optJSONObject("msg");
        // A missing or non-object "msg" is swapped for an empty object, so length falls back to 0.
        if (msgObj == null) msgObj = new JSONObject();
        length = msgObj.optInt("time");
        // Length is capped at 60: a "time" of 75 gives 60, while 30 stays 30.
        if (length > 60) length = 60;
        data = msgObj.optString("data");
    }
}

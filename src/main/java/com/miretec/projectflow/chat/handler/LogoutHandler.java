/*
 * Handles the "client:logout" operation. It reads operation.info.deviceID and starts
 * LogoutActivity from the top activity on the stack, but only when that ID equals the device_id
 * stored in FlowPrefs.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.activity.LogoutActivity;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.support.pinyin.ActivityStack;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutHandler implements ServerHandler {
    @Override
    public boolean accepts(String type) {
        return "client:logout".equals(type);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson message, JSONObject json) {
        try {
            JSONObject operation = json.getJSONObject("operation");
            JSONObject info = operation.getJSONObject("info");
            String deviceID = info.optString("deviceID");
            // A missing deviceID reads as an empty string. A missing operation or info object is
            // caught, and no logout happens.
            if(FlowPrefs.getInstance().getString("device_id").equals(deviceID)){
                LogoutActivity.start(ActivityStack.top(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

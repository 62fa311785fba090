/*
 * Applies a serverOpt.setgroupsetmute reply: the numeric group_setting is parsed, stored in
 * setting and written to the group's muted flag, then the handler is posted.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群禁言
 */
public class SetGroupMutedHandler implements ServerHandler {

    public int setting;


    @Override
    public boolean accepts(String topic) {
        return "serverOpt.setgroupsetmute".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        try {
            JSONObject response = serverResponse.getJSONObject("response");
            JSONObject info = response.getJSONObject("info");
            String setSet = info.optString("group_setting");
            // group_setting arrives as a string. "1" mutes the group, and any other number, for
            // example "0" or "2", unmutes it.
            setting = Integer.parseInt(setSet);
            String groupId = info.optString("group_id");

            GroupDao dao = new GroupDao();
            dao.setMuted(setting == 1, groupId);
            dao.close();
        } catch (JSONException | NumberFormatException e) {
            // A missing response, info or group_setting leaves the database untouched.
            setting = 0;
            // Subscribers see 0 after a failure, which is the same value as a parsed "0".
            e.printStackTrace();
        }
        eventBus.post(this);
    }
}

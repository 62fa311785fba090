/*
 * Saves a group's new name from either a serverOpt.setgroupname reply or a getGroupName operation,
 * chosen by fromResponse at construction. handle fills groupId and newName, saveGroupName writes
 * them through GroupDao, and then the handler is posted for subscribers to read.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群名称
 */
public class SetGroupNameHandler implements ServerHandler {

    public boolean fromResponse;
    public String groupId;
    public String newName;

    public SetGroupNameHandler(boolean fromResponse) {
        this.fromResponse = fromResponse;
    }

    /**
     * 保存群名称
     */
    public void saveGroupName() {
        // Relies on groupId and newName already being set, which handle does before calling it.
        GroupDao groupDao = new GroupDao();
        groupDao.updateGroupName(groupId, newName);
        groupDao.close();
    }

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.setgroupname".equals(topic) || "getGroupName".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        try {
            JSONObject container = fromResponse ? serverResponse.getJSONObject("response") : serverResponse.getJSONObject("operation");
            JSONObject info = container.getJSONObject("info");
            this.groupId = info.getString("group_id");
            this.newName = info.getString("new_group_name");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing container, group_id or new_group_name stops here: nothing is saved and no
            // event is posted.
            return;
        }
        saveGroupName();
        eventBus.post(this);
    }
}

/*
 * Handles group dissolution events. It reads group_id from "response" or "operation", as chosen by
 * the constructor flag, and announces the removal through a MemberChangeEvent. It then deletes the
 * group and its members and updates the related message entries. The handler posts itself after
 * every message, including ones that failed to parse.
 */
package com.miretec.projectflow.chat.handler;

import android.text.TextUtils;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.eventbus.NewMessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DropGroupHandler implements ServerHandler {
    public boolean useResponseKey;
    public String groupId;

    public DropGroupHandler(boolean useResponseKey) {
        this.useResponseKey = useResponseKey;
    }

    public void removeGroupLocally(EventBus bus) {
        GroupDao groupDao = new GroupDao();
        GroupMemberDao memberDao = new GroupMemberDao();
        ChatStore messageDao = new MessageDao();

        MemberChangeEvent changeEvent = new MemberChangeEvent();
        changeEvent.removed = new ArrayList<>();
        changeEvent.removed.add(groupId);
        // The removal event goes out before the database rows are deleted.
        bus.post(changeEvent);

        groupDao.dismissGroup(groupId);
        memberDao.removeGroupMembers(groupId);
        messageDao.updateName(null, groupId);

        groupDao.close();
        memberDao.close();

        messageDao.clearMessages();

        if (!TextUtils.isEmpty(groupId)) {
            // A chat list refresh is signalled only for a real group id. After a parse failure the
            // id is "" and no refresh is posted.
            bus.post(new NewMessageEvent(""));
        }
    }

    @Override
    public boolean accepts(String event) {
        return "serverOpt.dropGroup".equals(event) || "delGroup".equals(event);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        try {
            JSONObject info = jsonObject.getJSONObject(useResponseKey ? "response" : "operation").getJSONObject("info");
            groupId = info.optString("group_id");
        } catch (JSONException e) {
            // On a parse failure the removal still runs, using the empty id.
            groupId = "";
            e.printStackTrace();
        }
        removeGroupLocally(bus);

        bus.post(this);
    }
}

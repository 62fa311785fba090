/*
 * Handles removal of group members. It reads the removed ids from "drop_id", which may be a single
 * string or an array, together with group_id. If the logged-in user is among the removed ids, the
 * whole group is dropped locally as if it had been dissolved. Otherwise only those members are
 * deleted, and the group avatar is rebuilt when a removed member was one of those it is built
 * from. The handler posts itself afterwards, with selfRemoved telling subscribers which path was
 * taken.
 */
package com.miretec.projectflow.chat.handler;

import android.text.TextUtils;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.avatar.AvatarComposer;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.eventbus.NewMessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropGroupMemberHandler implements ServerHandler {
    public boolean selfRemoved;
    public String groupId;

    /**
     * The logged-in user, read again for each removal since the handler outlives a login.
     */
    private String selfId;
    private boolean useResponseKey;

    public DropGroupMemberHandler(boolean useResponseKey) {
        this.useResponseKey = useResponseKey;
    }

    public void removeMembers(EventBus bus, JSONArray list) {
        // A null or empty list changes nothing, and selfRemoved keeps its previous value.
        if (list == null || list.length() == 0) return;
        List<String> membersToRemove = new ArrayList<>();
        int len = list.length();
        for (int i = 0; i < len; i++) {
            membersToRemove.add(list.optString(i));
        }

        GroupMemberDao memberDao = new GroupMemberDao();
        selfId = FlowPrefs.getInstance().getImUid();
        // Removal of the current user takes precedence over any other ids in the same list.
        if (membersToRemove.contains(selfId)) {
            selfRemoved = true;
            GroupDao groupDao = new GroupDao();
            groupDao.dismissGroup(groupId);
            groupDao.close();

            MemberChangeEvent changeEvent = new MemberChangeEvent();
            changeEvent.removed = new ArrayList<>();
            changeEvent.removed.add(groupId);
            bus.post(changeEvent);

            if (!TextUtils.isEmpty(groupId)) {
                bus.post(new NewMessageEvent(""));
            }
            memberDao.removeGroupMembers(groupId);

            ChatStore messageDao = new MessageDao();
            messageDao.updateName(null, groupId);
            messageDao.clearMessages();
        } else {
            selfRemoved = false;
            boolean needUpdate = false;
            // the group avatar is built from 3 or 4 members
            if (useResponseKey) {
                // The flag also selects the member count. True counts all members, false only
                // active ones.
                long count = memberDao.countAllMembers(groupId);
                // A group of 2 members asks for 3 rows, and a group of 10 asks for 4.
                if (count <= 3) {
                    count = 3;
                } else {
                    count = 4;
                }
                List<GroupMember> members = memberDao.getGroupMembersLimited(groupId, (int) count);
                for (GroupMember member : members) {
                    // getGroupId holds the member's uid, as written when members are saved, so it
                    // is compared directly with the removed ids.
                    if (membersToRemove.contains(member.getGroupId())) {
                        needUpdate = true;
                        break;
                    }
                }
            } else {
                long count = memberDao.countActiveMembers(groupId);
                if (count <= 3) {
                    count = 3;
                } else {
                    count = 4;
                }
                List<GroupMember> members = memberDao.getGroupMembersLimited(groupId, (int) count);
                for (GroupMember member : members) {
                    if (membersToRemove.contains(member.getGroupId())) {
                        needUpdate = true;
                        break;
                    }
                }
            }

            GroupDao groupDao = new GroupDao();
            // Called with the number of removed ids, for example 2 for ["a","b"].
            groupDao.decreaseUnread(membersToRemove.size(), groupId);
            groupDao.close();

            // The avatar check above reads members before this deletion. The composer then runs on
            // the reduced member set.
            memberDao.remove(membersToRemove, groupId);
            if (needUpdate) {
                AvatarComposer composer = new AvatarComposer();
                composer.compose(memberDao, groupId);
            }
        }
        memberDao.close();
    }

    @Override
    public boolean accepts(String event) {
        return "serverOpt.dropGroupMember".equals(event) || "clearMem".equals(event);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        JSONArray members = null;
        try {
            JSONObject info = jsonObject.getJSONObject(useResponseKey ? "response" : "operation").getJSONObject("info");
            Object data = info.opt("drop_id");
            // A message without "drop_id" returns here, before anything is removed or posted.
            if (data == null) return;

            // A "drop_id" of any other type, such as a number, leaves members null. Nothing is
            // removed, but the handler still posts.
            if (data instanceof JSONArray) {
                members = info.optJSONArray("drop_id");
            } else if (data instanceof String) {
                members = new JSONArray();
                members.put(data);
            }

            groupId = info.optString("group_id");
        } catch (JSONException e) {
            // After a parse error, members is null and removeMembers returns at once.
            groupId = "";
            e.printStackTrace();
        }

        removeMembers(bus, members);

        bus.post(this);
    }
}

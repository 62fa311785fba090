/*
 * Handles the "serverOpt.getGroupMembers" response. For each group in response.info, it upserts a
 * ChatSession built from group_info, then saves one GroupMember per mem_info entry. Pinyin and
 * initials are derived from the group name and each nickname. UpdateProgressEvent is posted after
 * every call, even when the array is missing or empty.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.socket.eventbus.UpdateProgressEvent;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembersHandler implements ServerHandler {
    @Override
    public boolean accepts(String type) {
        return "serverOpt.getGroupMembers".equals(type);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson message, JSONObject json) {
        JSONArray infos = null;
        // A missing response or info array is caught, which leaves infos null so nothing is saved.
        try {
            JSONObject response = json.getJSONObject("response");
            infos = response.getJSONArray("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveGroupMembers(infos);
        eventBus.post(new UpdateProgressEvent());
    }

    public void saveGroupMembers(JSONArray infos) {
        // Null or empty input returns before any DAO is opened, so there is nothing to close.
        if(infos == null || infos.length() < 1){
            return ;
        }
        GroupMemberDao store = new GroupMemberDao();
        GroupDao groupStore = new GroupDao();
        for (int i = 0, count = infos.length(); i < count; i++) {
            try {
                JSONObject group = infos.getJSONObject(i);
                JSONObject groupInfo = group.optJSONObject("group_info");
                String groupId = groupInfo.optString("group_id");
                String createUserId = groupInfo.optString("create_uid");
                int count2 = groupInfo.optInt("count");
                String groupName = groupInfo.optString("group_name");
                long createTime = groupInfo.optLong("create_time");

                int group_setting = groupInfo.optInt("group_setting");


                // The group ID goes into title, the creator ID into last message, the member count
                // into priority, the name into draft and the creation time into last time. Unread
                // is reset to 0.
                ChatSession session = new ChatSession();
                session.setTitle(groupId);
                session.setLastMessage(createUserId);
                session.setPriority(count2);
                session.setDraft(groupName);
                session.setUnreadCount(0);
                session.setLastTime(createTime);
                if (groupName == null) {
                    groupName = "";
                }
                session.setNote(PinyinHelper.toPinyin(groupName));
                session.setSummary(PinyinHelper.toInitials(groupName));
                // Only group_setting 1 sets pinned; any other value, including a missing one that
                // reads as 0, clears it.
                if (group_setting == 1) {
                    session.setPinned(true);
                } else {
                    session.setPinned(false);
                }

                // The session is written before the members are parsed. A JSONException in
                // mem_info therefore leaves the group saved without members, and the loop moves on
                // to the next group.
                groupStore.upsertGroup(session);

                JSONArray memInfos = group.getJSONArray("mem_info");
                ArrayList<GroupMember> members = new ArrayList<>();
                for (int j = 0, memberCount = memInfos.length(); j < memberCount; j++) {
                    JSONObject memInfo = (JSONObject) memInfos.get(j);
                    String imUid = memInfo.getString("im_uid");

                    GroupMember groupMember = new GroupMember();
                    String alias = memInfo.optString("pic");
                    String nickName = memInfo.getString("nick_name");
                    long joinTime = memInfo.getLong("join_time");

                    groupMember.setRemark(groupId);
                    // The user ID joins the group and member IDs with no separator: group "g1" and
                    // member "u7" give "g1u7". The group ID field holds the member's IM ID, and
                    // remark holds the group ID.
                    groupMember.setUserId(groupId + imUid);
                    groupMember.setGroupId(imUid);
                    // Ownership compares trimmed IDs, so " u7" matches a creator of "u7".
                    groupMember.setOwner(imUid.trim().equals(createUserId.trim()));
                    groupMember.setNicknameInGroup(nickName);
                    groupMember.setPinyinnameInGroup(PinyinHelper.toPinyin(nickName));
                    groupMember.setShortnameInGroup(PinyinHelper.toInitials(nickName));
                    groupMember.setAlias(alias);
                    groupMember.setJoinTime(joinTime);
                    members.add(groupMember);

                }
                if (members.size() > 0) {
                    store.saveMembers(members);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both DAOs are closed once after all groups; per-group JSONExceptions are caught inside
        // the loop, so these lines are still reached.
        store.close();
        groupStore.close();


    }
}

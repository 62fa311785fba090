/*
 * Handles the group profile response. It reads an array of {group_info, mem_info} entries and
 * builds a session row and member rows for each entry. It then announces the groups not yet stored
 * through a MemberChangeEvent and saves all groups and members in one batch. Any missing required
 * field aborts the whole batch, so nothing is saved and no event is posted. The handler posts
 * itself in every case.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupProfileMemHandler implements ServerHandler {
    public void saveGroupProfiles(JSONArray array) {
        if (array == null) return;

        GroupMemberDao memberDao = new GroupMemberDao();
        GroupDao groupDao = new GroupDao();

        List<ChatSession> groups = new ArrayList<>();
        List<GroupMember> members = new ArrayList<>();

        try {
            int total = array.length();
            for (int i=0;i<total;i++) {
                JSONObject groupProfile = (JSONObject)array.get(i);

                JSONObject info = groupProfile.getJSONObject("group_info");
                // These fields use get*, so a missing one throws and discards every entry parsed
                // so far. Only pic is optional.
                String groupId = info.getString("group_id");
                String createUid = info.getString("create_uid");
                int count = info.getInt("count");
                String name = info.getString("group_name");
                long createTime = info.getLong("create_time");

                ChatSession session = new ChatSession();
                session.setPriority(count);
                session.setDraft(name);
                session.setNote(PinyinHelper.toPinyin(name));
                session.setSummary(PinyinHelper.toInitials(name));
                session.setTitle(groupId);
                session.setLastMessage(createUid);
                session.setLastTime(createTime);
                session.setPinned(false);

                ChatSession groupExisted = groupDao.findGroup(groupId);
                // For a known group, the stored create time, status and extra1 are carried over so
                // the refresh does not reset them. A new group gets the current time.
                if (groupExisted != null) {
                    session.setCreateTime(groupExisted.getCreateTime());
                    session.setStatus(groupExisted.getStatus());
                    session.setExtra1(groupExisted.getExtra1());
                } else {

                    session.setCreateTime(System.currentTimeMillis());
                }

                groups.add(session);

                JSONArray groupMembers = groupProfile.getJSONArray("mem_info");
                int len = groupMembers.length();
                for (int j=0;j<len;j++) {
                    GroupMember member = new GroupMember();
                    JSONObject gm = (JSONObject)groupMembers.get(j);

                    String imUid = gm.getString("im_uid");
                    String pic = gm.optString("pic");
                    String nickName = gm.getString("nick_name");
                    long joinTime = gm.getLong("join_time");

                    member.setRemark(groupId);
                    // The row id joins the group id and the uid, for example "g1"+"u7" gives
                    // "g1u7". The uid goes through setGroupId and the group id through setRemark.
                    member.setUserId(groupId + imUid);
                    member.setGroupId(imUid);
                    // Both sides are trimmed, so uids that differ only in surrounding spaces still
                    // mark the owner.
                    member.setOwner(imUid.trim().equals(createUid.trim()));
                    member.setNicknameInGroup(nickName);
                    member.setPinyinnameInGroup(PinyinHelper.toPinyin(nickName));
                    member.setShortnameInGroup(PinyinHelper.toInitials(nickName));
                    member.setAlias(pic);
                    member.setJoinTime(joinTime);
                    // Members are not checked against stored rows here. Every listed member is
                    // passed to saveMembers.
                    members.add(member);
                }
            }
            MemberChangeEvent changeEvent = new MemberChangeEvent();
            changeEvent.added = new ArrayList<>();
            for(ChatSession session : groups) {
                // This must run before saveGroups, or every group would already exist and none
                // would be reported as added.
                if (!groupDao.isGroupExists(session.getTitle())) {
                    changeEvent.added.add(session.getTitle());
                }
            }
            // Posted even when no group is new, with an empty added list.
            EventBus.getDefault().post(changeEvent);
            groupDao.saveGroups(groups);
            memberDao.saveMembers(members);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            memberDao.close();
            groupDao.close();
        }
    }

    @Override
    public boolean accepts(String event) {
        return "serverOpt.getGroupProfileMem".equals(event);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        JSONArray profileMems = null;
        try {
            profileMems = jsonObject.getJSONObject("response").getJSONArray("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing "info" array leaves this null, so nothing is saved, but the handler still
        // posts.
        saveGroupProfiles(profileMems);
        bus.post(this);
    }
}

/*
 * Handles group creation and pull-into-group events. It reads the "info" object from either
 * "response" or "operation", as chosen by the constructor flag. It makes sure the "group_list"
 * contact entry exists, then stores the group if it is not known yet and announces it through a
 * MemberChangeEvent. It also stores any members not yet recorded. The handler posts itself only
 * when this message actually created the group, and it exposes groupId, createUid and groupInfo to
 * subscribers.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupHandler implements ServerHandler {
    /**
     * True reads the payload from the "response" object and false from "operation". The two
     * accepted events arrive under different keys.
     */
    private boolean useResponseKey;
    public String groupId;
    public String createUid;
    /**
     * Set only when a group is newly created. Otherwise it keeps whatever the previous call left.
     */
    public ChatSession groupInfo;

    /**
     * Decides in handle whether subscribers are notified. It is set by saveGroupInfo.
     */
    private boolean created;

    public CreateGroupHandler(boolean useResponseKey) {
        this.useResponseKey = useResponseKey;
    }

    /**
     * Acts only when the store has no "group_list" entry, which keeps repeated calls from touching
     * an existing entry.
     */
    private void ensureGroupListExists() {
        Logger.warn("createGroupIcon");
        FlowMessageStore store = new UserContactDao();
        UserContact user = new UserContact();
        user.setImUid("group_list");

        if (!store.hasMessage("group_list")) {
            user.setEmail("群列表");
            user.setAge(2);
            user.setGender(3);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            try {
                // If parsing fails, the calendar keeps the current time from getInstance.
                cal.setTime(format.parse("2114-01-01"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long timeInMillis = cal.getTimeInMillis();
            Logger.error("timeInMillis:" + timeInMillis);
            // The calendar's millisecond value is multiplied by 1000 before it is stored as the
            // last chat time.
            user.setLastChatTime(timeInMillis * 1000);

            store.removeMessage(user);
            store.clearMessages();
        }
    }

    /**
     * With null info nothing is saved and the group counts as not created.
     */
    public void saveGroupInfo(JSONObject info) {
        // Cleared first, so an early return or a parse failure is never reported as a creation.
        created = false;
        if (info == null) return;

        GroupDao groupDao = new GroupDao();
        GroupMemberDao memberDao = new GroupMemberDao();
        try {
            JSONObject groupInfo = info.getJSONObject("group_info");
            // getString throws when "group_id" is missing. Nothing is saved then, and created
            // stays false.
            groupId = groupInfo.getString("group_id");
            // The owner flag of the members below compares against this group's creator.
            createUid = groupInfo.optString("create_uid");
            if (!groupDao.isGroupExists(groupId)) {
                // Group name, creator and times are stored in the session's generic fields.
                // Priority holds the member count, draft the name, note and summary the pinyin and
                // initials, title the group id, lastMessage the creator uid, and lastTime the
                // server create time.
                int count = groupInfo.optInt("count");
                String name = groupInfo.optString("group_name");
                long time = groupInfo.optLong("create_time");

                ChatSession session = new ChatSession();
                session.setPriority(count);
                session.setDraft(name);
                session.setNote(PinyinHelper.toPinyin(name));
                session.setSummary(PinyinHelper.toInitials(name));
                session.setTitle(groupId);
                session.setLastMessage(createUid);
                session.setLastTime(time);
                session.setPinned(false);
                session.setCreateTime(System.currentTimeMillis());
                this.groupInfo = session;

                groupDao.saveGroup(session);

                MemberChangeEvent event = new MemberChangeEvent();
                event.added = new ArrayList<>();
                event.added.add(groupId);
                // Posted on the default bus rather than the one passed to handle.
                EventBus.getDefault().post(event);
                created = true;
            } else {
                created = false;
            }

            // Members are processed even for an already known group. If "group_mem" is missing
            // after a new group was saved, the group stays saved and created stays true.
            JSONArray members = info.getJSONArray("group_mem");
            List<GroupMember> memberList = new ArrayList<>();
            int len = members.length();
            for (int i = 0; i < len; i++) {
                GroupMember member = new GroupMember();
                JSONObject obj = (JSONObject) members.get(i);
                String imUid = obj.optString("im_uid");
                // Members already recorded for this group are skipped, so replays do not create
                // duplicates.
                if (memberDao.isMember(groupId, imUid)) continue;

                String pic = obj.optString("pic");
                String nickName = obj.optString("nick_name");
                long joinTime = obj.optLong("join_time");

                member.setRemark(groupId);
                // The row id joins the group id and the member uid, so "g1" and "u7" give "g1u7".
                // The member uid is stored through setGroupId and the group id through setRemark.
                member.setUserId(groupId + imUid);
                member.setGroupId(imUid);
                // Exact comparison with the creator uid, with no trimming.
                member.setOwner(imUid.equals(createUid));
                member.setNicknameInGroup(nickName);
                member.setPinyinnameInGroup(PinyinHelper.toPinyin(nickName));
                member.setShortnameInGroup(PinyinHelper.toInitials(nickName));
                member.setAlias(pic);
                member.setJoinTime(joinTime);

                memberList.add(member);
            }
            if (memberList.size() > 0) {
                memberDao.saveMembers(memberList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Both DAOs are closed on every path, including after a parse error.
            groupDao.close();
            memberDao.close();
        }
    }

    @Override
    public boolean accepts(String event) {
        return "serverOpt.createGroup".equals(event) || "pullIntoGroup".equals(event);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        JSONObject info = null;
        try {
            JSONObject response = jsonObject.getJSONObject(useResponseKey ? "response" : "operation");
            info = response.getJSONObject("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when info could not be read. saveGroupInfo then returns at once, and nothing
        // is posted.
        ensureGroupListExists();
        saveGroupInfo(info);
        if (created) {
            bus.post(this);
        }
    }
}

/*
 * Processes an add-member reply or add-group notice. handle reads the payload under "response" or
 * "operation", treats an info holding a status key as failure and any other info as success, then
 * posts itself on the event bus. On success, the stored group's counter is set from count, each
 * listed member is saved, and the group avatar is recomposed when the stored priority was 3. A
 * JSON error in the success path sets status back to fail.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.avatar.AvatarComposer;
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

public class AddGroupUserHandler implements ServerHandler {

    /**
     * Stays "fail" unless handleSuccess completes.
     */
    public String status = "fail";
    /**
     * Set from group_info before the members are parsed; it stays null when the handler fails
     * before that.
     */
    public String groupId;
    /**
     * True reads the payload under "response", false under "operation".
     */
    public boolean useResponseKey;

    public AddGroupUserHandler(boolean useResponseKey) {
        this.useResponseKey = useResponseKey;
    }

    public void handleSuccess(JSONObject info) {
        if (null == info) {
            return;
        }
        try {
            // Set before parsing; the catch sets it back to fail when any required key is missing.
            status = "success";
            JSONObject groupInfo = info.getJSONObject("group_info");

            groupId = groupInfo.getString("group_id");
            // Stays 0 when the group is not stored locally, so an unknown group never triggers the
            // avatar step.
            int oldPriority = 0;
            int count = groupInfo.getInt("count");

            GroupDao groupDao = new GroupDao();
            ChatSession session = groupDao.findGroup(groupId);
            if (session != null) {
                oldPriority = session.getPriority();
                groupDao.setUnreadCount(count, groupId);
            }
            groupDao.close();

            JSONArray jsonArray = info.getJSONArray("group_mem");

            List<GroupMember> list = new ArrayList<GroupMember>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                GroupMember member = new GroupMember();
                JSONObject object = (JSONObject) jsonArray.get(i);
                String uid = object.getString("im_uid");
                // pic is optional and becomes an empty string when absent; uid, nick_name and
                // join_time are required and throw JSONException if absent.
                String pic = object.optString("pic"); // 头像
                String nickName = object.getString("nick_name");
                long joinTime = object.getLong("join_time");

                member.setRemark(groupId);
                // The composite id is groupId followed by uid, e.g. group "g_12" with uid "u7"
                // gives "g_12u7"; the group id goes to setRemark and the uid to setGroupId.
                member.setUserId(groupId + uid);
                member.setGroupId(uid);
                member.setNicknameInGroup(nickName);
                member.setPinyinnameInGroup(PinyinHelper.toPinyin(nickName));
                member.setShortnameInGroup(PinyinHelper.toInitials(nickName));
                member.setAlias(pic);
                member.setJoinTime(joinTime);
                member.setOwner(false);

                list.add(member);
            }

            GroupMemberDao groupMemberDao = new GroupMemberDao();
            groupMemberDao.saveMembers(list);
            // Compares the priority read before the update; the compose call runs after
            // saveMembers and before close, so it uses the DAO while it is still open.
            if (oldPriority == 3) {
                AvatarComposer avatarComposer = new AvatarComposer();
                avatarComposer.compose(groupMemberDao, groupId);
            }
            groupMemberDao.close();

        } catch (JSONException e) {
            status = "fail";
            e.printStackTrace();
        }
    }

    /**
     * Marks the result as failed; the info string is read but discarded, so a missing info key
     * only prints a stack trace.
     */
    public void handleFailure(JSONObject info) {
        if (null == info) {
            return;
        }
        try {
            status = "fail";
            info.getString("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean accepts(String type) {
        return "serverOpt.addGroupUser".equals(type) || "noticeAddGroup".equals(type);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson obj, JSONObject json) {
        try {
            // A missing payload key or info throws JSONException, which is caught below, so
            // nothing is posted for that message.
            JSONObject operation = json.getJSONObject(useResponseKey ? "response" : "operation");
            JSONObject info = operation.getJSONObject("info");
            if (info.has("status")) {
                handleFailure(info);
            } else {
                handleSuccess(info);
            }
            // Posted after either outcome, so subscribers read status and groupId from this
            // handler.
            bus.post(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

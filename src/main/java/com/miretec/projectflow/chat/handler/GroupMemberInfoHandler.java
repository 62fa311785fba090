/*
 * Stores one group member from a serverOpt.getGroupMemberInfo response. handle reads response.info
 * and, unless it carries a status key, copies its fields into a GroupMember and saves that member
 * as a one-element list through GroupMemberDao. No event is posted on either branch.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 获取群成员信息
 */
public class GroupMemberInfoHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.getGroupMemberInfo".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        JSONObject response = serverResponse.optJSONObject("response");
        JSONObject info = response.optJSONObject("info");
        // Any status key counts as an error reply, and nothing is stored.
        if (info.has("status")) {
            // 如果出现错误
        } else {
            // optString and optLong give "" and 0 for missing keys, so a partial reply is still
            // saved.
            String groupId = info.optString("group_id");
            String imUiId = info.optString("im_uid");
            String pic = info.optString("pic");
            String nickName = info.optString("nick_name");
            long joinTime = info.optLong("join_time");

            GroupMember groupMember = new GroupMember();
            groupMember.setRemark(groupId);
            groupMember.setUserId(groupId + imUiId);
            groupMember.setGroupId(imUiId);
            groupMember.setJoinTime(joinTime);
            groupMember.setNicknameInGroup(nickName);
            // Pinyin and initials are derived from the group nickname here, so they stay in step
            // with it.
            groupMember.setPinyinnameInGroup(PinyinHelper.toPinyin(nickName));
            groupMember.setShortnameInGroup(PinyinHelper.toInitials(nickName));
            groupMember.setAlias(pic);

            // Stored like the members of a group profile, so the sender counts as a member next
            // time.
            GroupMemberDao groupMemberDao = new GroupMemberDao();
            groupMemberDao.saveMembers(Collections.singletonList(groupMember));
            groupMemberDao.close();
        }
    }

}

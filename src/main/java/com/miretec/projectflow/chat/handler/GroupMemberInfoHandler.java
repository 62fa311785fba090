package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 获取群成员信息
 */
public class GroupMemberInfoHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        // Exact match on "serverOpt.getGroupMemberInfo".
        return "serverOpt.getGroupMemberInfo".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        JSONObject response = serverResponse.optJSONObject("response");
        JSONObject info = response.optJSONObject("info");
        // A status key marks an error reply; nothing is stored, and neither branch posts an event.
        if (info.has("status")) {
            // 如果出现错误
        } else {
            String groupId = info.optString("group_id");
            String imUiId = info.optString("im_ui");
            String pic = info.optString("pic");
            String nickName = info.optString("nickName");
            long joinTime = info.optLong("join_time");

            GroupMember groupMember = new GroupMember();
            // remark holds the group id; userId joins group id and member id, e.g. "g1" and "u7"
            // give "g1u7".
            groupMember.setRemark(groupId);
            groupMember.setUserId(groupId + imUiId);
            groupMember.setJoinTime(joinTime);
            groupMember.setNicknameInGroup(nickName);
            // Full pinyin and initials are both derived from the nickname.
            groupMember.setPinyinnameInGroup(PinyinHelper.toPinyin(nickName));
            groupMember.setShortnameInGroup(PinyinHelper.toInitials(nickName));
            // alias holds the picture value.
            groupMember.setAlias(pic);

            ChatStore chatStore = new MessageDao();
            // Called with the member id and group id, then clearMessages runs.
            chatStore.updateAvatar(imUiId, groupId);
            chatStore.clearMessages();
        }
    }

}

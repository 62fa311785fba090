/*
 * Applies a group quit locally, in one of two modes fixed at construction. With dissolve false, an
 * operation message about a leaving member removes that member and, if the member was one of the
 * first few shown, recomposes the group avatar. With dissolve true, a response removes the whole
 * group: listeners are told first through a MemberChangeEvent, then the group, its members and its
 * name are cleared. handle posts the handler itself after either path.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.avatar.AvatarComposer;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.store.ChatStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退群
 */
public class QuitGroupHandler implements ServerHandler {

    /**
     * true: 删除本地的整个群
     * false: 移除退群的成员
     */
    public boolean dissolve;

    public QuitGroupHandler(boolean dissolve) {
        this.dissolve = dissolve;
    }

    /**
     * 移除群成员
     *
     * @param memberId 移除的群成员
     * @param groupId  群id
     */
    public void removeMember(String memberId, String groupId) {
        GroupDao groupDao = new GroupDao();
        GroupMemberDao memberDao = new GroupMemberDao();
        if (!dissolve) {

            boolean recompose = false;
            // More than 3 active members gives a limit of 4, otherwise the limit is 3. For
            // example, with 5 active members the first 4 are fetched, and the avatar is rebuilt
            // only if the leaving id is among them.
            List<GroupMember> limited = memberDao.getGroupMembersLimited(groupId, memberDao.countActiveMembers(groupId) > 3 ? 4 : 3);
            for (GroupMember member : limited) {
                if (memberId.equals(member.getGroupId())) {
                    recompose = true;
                    break;
                }
            }
            groupDao.decreaseUnread(1, groupId);
            memberDao.remove(memberId, groupId);
            if (recompose) {
                // Composition runs after the removal, so the avatar is built from the members that
                // remain.
                new AvatarComposer().compose(memberDao, groupId);
            }
        } else {
            MemberChangeEvent event = new MemberChangeEvent();
            event.removed = new ArrayList<>();
            event.removed.add(groupId);
            // Posted on the default bus before any local deletion, with the group id in removed.
            EventBus.getDefault().post(event);

            groupDao.dismissGroup(groupId);
            memberDao.removeGroupMembers(groupId);

            ChatStore messageStore = new MessageDao();
            messageStore.updateName(null, groupId);
            messageStore.clearMessages();
        }
        groupDao.close();
        memberDao.close();
    }

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.quitGroup".equals(topic) || "exitGroup".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        String groupId = null, memberId = null;
        try {
            // Dissolve replies come under response, and member-quit notices come under operation.
            String key = dissolve ? "response" : "operation";
            JSONObject info = serverResponse.getJSONObject(key).getJSONObject("info");
            memberId = info.optString("quit_mem_id");
            groupId = info.optString("group_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure leaves both ids null, and removeMember still runs with them.
        removeMember(memberId, groupId);
        eventBus.post(this);
    }


}

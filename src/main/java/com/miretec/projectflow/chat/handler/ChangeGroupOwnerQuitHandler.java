/*
 * Handles an owner leaving a group and handing it over, given as a reply or a notice, then posts
 * itself on the event bus. A status key in info sets success to true with that status and an empty
 * groupId. Otherwise, on the "response" path the group is dismissed locally, a MemberChangeEvent
 * naming the group as removed is posted and its member rows are deleted. On the "operation" path
 * ownership moves to new_create_uid, the group summary and counter are updated and the quitting
 * member is removed.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChangeGroupOwnerQuitHandler implements ServerHandler {

    public boolean success;
    public int status;
    public String oldOwnerUid;
    public String newOwnerUid;
    public String groupId;
    public boolean useResponseKey;

    public ChangeGroupOwnerQuitHandler(boolean useResponseKey) {
        this.useResponseKey = useResponseKey;
    }

    @Override
    public boolean accepts(String type) {
        return "serverOpt.changeGroupOwnerQuit".equals(type) || "oldQuitNewCreateUid".equals(type);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson obj, JSONObject json) {
        JSONObject info = json.optJSONObject(useResponseKey ? "response" : "operation").optJSONObject("info");


        if (info.has("status")) {
            success = true;
            status = info.optInt("status");
            // Cleared so that a status result carries an empty groupId and not an earlier value.
            groupId = "";
        } else {
            success = false;
            status = 0;
            this.groupId = info.optString("group_id");
            GroupDao groupDao = new GroupDao();
            GroupMemberDao groupMemberDao = new GroupMemberDao();

            newOwnerUid = info.optString("new_create_uid");
            oldOwnerUid = info.optString("old_create_uid");

            // The same flag that picked the payload key also picks local dismissal versus member
            // transfer.
            if (useResponseKey) {
                groupDao.dismissGroup(this.groupId);
                MemberChangeEvent memberChangeEvent = new MemberChangeEvent();
                memberChangeEvent.removed = new ArrayList<String>();
                memberChangeEvent.removed.add(this.groupId);
                // This change event is posted before the member rows are deleted and before the
                // handler posts itself.
                bus.post(memberChangeEvent);
                groupMemberDao.removeGroupMembers(this.groupId);
            } else {
                String recvUid = info.optString("quit_mem_id");
                groupMemberDao.transferOwnership(groupId, oldOwnerUid, newOwnerUid);
                groupDao.setGroupSummary(this.groupId, newOwnerUid);
                groupDao.decreaseUnread(1, this.groupId);
                // remove takes a list, so the single quit_mem_id is wrapped in a one-element list.
                ArrayList<String> uidList = new ArrayList<>();
                uidList.add(recvUid);
                groupMemberDao.remove(uidList, groupId);
            }

            // Both DAOs are opened for either branch and closed together here.
            groupDao.close();
            groupMemberDao.close();
        }
        bus.post(this);
    }
}

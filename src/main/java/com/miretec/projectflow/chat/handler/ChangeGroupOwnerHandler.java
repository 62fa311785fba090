/*
 * Applies a group owner change taken from a reply or a notice, then posts itself on the event bus.
 * An info holding a status key sets success to true with that status. Any other info supplies the
 * old owner, new owner and group ids, which are written to the group summary and to member
 * ownership.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ChangeGroupOwnerHandler implements ServerHandler {

    public boolean success;
    public int status;
    public String oldOwnerUid;
    public String newOwnerUid;
    public String groupId;
    public boolean useResponseKey;

    public ChangeGroupOwnerHandler(boolean useResponseKey) {
        this.useResponseKey = useResponseKey;
    }

    @Override
    public boolean accepts(String type) {
        return "serverOpt.changeGroupOwner".equals(type) || "newGroupCreateUid".equals(type);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson obj, JSONObject json) {
        JSONObject info = json.optJSONObject(useResponseKey ? "response" : "operation").optJSONObject("info");

        if (info.has("status")) {
            success = true;
            status = info.optInt("status");
        } else {
            success = false;
            status = 0;
            // optString returns an empty string for a missing key, so absent ids are passed on as
            // empty strings rather than failing.
            this.oldOwnerUid = info.optString("old_create_uid");
            this.newOwnerUid = info.optString("new_create_uid");
            this.groupId = info.optString("group_id");
            // The group row is updated before the member rows, and each DAO is closed right after
            // its single call.
            GroupDao groupDao = new GroupDao();
            groupDao.setGroupSummary(groupId, newOwnerUid);
            groupDao.close();

            GroupMemberDao groupMemberDao = new GroupMemberDao();
            groupMemberDao.transferOwnership(groupId, oldOwnerUid, newOwnerUid);
            groupMemberDao.close();
        }

        bus.post(this);
    }
}

/*
 * Confirm action of the dialog shown when removing members would leave fewer than three active
 * ones. Instead of removing members, it sets a drop-group request for groupId on the socket
 * client, hands the client to disconnectSocket, hides the keyboard and clears the pending removal
 * list.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.DialogActionListener;

import org.json.JSONException;
import org.json.JSONObject;

class GroupDropDialogCallback implements DialogActionListener {
    final GroupSetClickListener parent;

    GroupDropDialogCallback(GroupSetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("group_id", parent.activity.groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parent.activity.socketClient.setOperation("request:groupDrop", "serverOpt.dropGroup", reqObj);
        parent.activity.disconnectSocket(parent.activity.socketClient);
        UiUtils.hideKeyboard(parent.activity);
        parent.activity.removedUserIds.clear();
    }

    /**
     * Cancel does nothing, so removedUserIds and remove mode stay as they were.
     */
    @Override
    public void onCancel() {

    }
}

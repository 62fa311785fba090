/*
 * Confirm and cancel actions of the leave-group dialog. Confirm builds a group_id request, sets
 * either a quit or a drop operation on the socket client, passes the client to disconnectSocket
 * and hides the keyboard; cancel only hides the keyboard.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.DialogActionListener;

import org.json.JSONException;
import org.json.JSONObject;

class QuitGroupDialogCallback implements DialogActionListener {
    final GroupSetActivity activity;
    final boolean forceDrop;
    final boolean isOwner;

    QuitGroupDialogCallback(GroupSetActivity activity, boolean forceDrop, boolean owner) {
        this.activity = activity;
        this.forceDrop = forceDrop;
        this.isOwner = owner;
    }

    @Override
    public void onConfirm() {
        // When UiUtils.isFastClick(1000) reports true, the confirm is ignored and nothing is sent.
        if (UiUtils.isFastClick(1000)) {
            return;
        }
        // 退群
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("group_id", activity.groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a non-owner without forceDrop quits; if either flag is true, the whole group is
        // dropped instead.
        if (!forceDrop && !isOwner) {
            activity.socketClient.setOperation("request:quitGroup", "serverOpt.quitGroup", reqObj);
        } else {
            activity.socketClient.setOperation("request:groupDrop", "serverOpt.dropGroup", reqObj);
        }
        activity.disconnectSocket(activity.socketClient);
        UiUtils.hideKeyboard(activity);
    }

    @Override
    public void onCancel() {
        UiUtils.hideKeyboard(activity);
    }
}

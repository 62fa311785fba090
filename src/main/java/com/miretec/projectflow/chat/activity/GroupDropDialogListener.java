/*
 * On confirm, sends a dropGroup request for the activity's groupId over the chat socket; cancel
 * does nothing.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.view.DialogActionListener;

import org.json.JSONException;
import org.json.JSONObject;

class GroupDropDialogListener implements DialogActionListener {

    final GroupOwnerChangeActivity activity;

    GroupDropDialogListener(GroupOwnerChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        final ChatMessageBuilder dropGroupRequest = ChatMessageBuilder.getSession();

        JSONObject requestData = new JSONObject();

        try {
            requestData.put("group_id", activity.groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The no-argument send leaves no callback here, so nothing reacts to the server's answer.
        // If building the JSON fails, the exception is only printed and the request is still sent.
        dropGroupRequest.setOperation("request:groupDrop", "serverOpt.dropGroup",
                requestData);
        dropGroupRequest.send();
    }

    @Override
    public void onCancel() {

    }

}

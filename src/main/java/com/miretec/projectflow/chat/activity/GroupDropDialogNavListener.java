/*
 * Dialog listener for GroupOwnerChangeActivity: confirm does nothing, while cancel opens the chat
 * with "Eva_AI" through FlowActivity.startChat and then finishes the activity.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.view.DialogActionListener;

class GroupDropDialogNavListener implements DialogActionListener {

    final GroupOwnerChangeActivity activity;

    GroupDropDialogNavListener(GroupOwnerChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

        FlowActivity.startChat(activity, "Eva_AI", true);
        activity.finish();

    }

}

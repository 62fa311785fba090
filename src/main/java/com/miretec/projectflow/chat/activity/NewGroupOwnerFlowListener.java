/*
 * Dialog callback for NewGroupOwnerActivity in which confirming does nothing, while cancelling
 * opens a fixed chat through FlowActivity.startChat with the flag true and then finishes the
 * activity.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.view.DialogActionListener;

class NewGroupOwnerFlowListener implements DialogActionListener {
    final NewGroupOwnerActivity activity;

    NewGroupOwnerFlowListener(NewGroupOwnerActivity activity) {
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

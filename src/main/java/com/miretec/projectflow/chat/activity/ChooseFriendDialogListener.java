/*
 * Dialog actions for ChooseFriendActivity: confirming finishes the activity, while cancelling does
 * nothing and leaves the screen as it is.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.DialogActionListener;

class ChooseFriendDialogListener implements DialogActionListener {

    final ChooseFriendActivity activity;

    ChooseFriendDialogListener(ChooseFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}

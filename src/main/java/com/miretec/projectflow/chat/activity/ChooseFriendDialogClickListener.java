/*
 * Binds a FlowCommonDialogView to a click handler. A click hands both the captured dialog and the
 * clicked view to ChooseFriendActivity.handleDialogConfirm, so the activity knows which dialog to
 * act on. Instances are built only through create.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import com.miretec.projectflow.view.FlowCommonDialogView;

final class ChooseFriendDialogClickListener implements View.OnClickListener {
  private final ChooseFriendActivity activity;
  private final FlowCommonDialogView dialog;

  private ChooseFriendDialogClickListener(ChooseFriendActivity activity, FlowCommonDialogView dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ChooseFriendActivity activity, FlowCommonDialogView dialog) {
    return new ChooseFriendDialogClickListener(activity, dialog);
  }

  @Override
  public void onClick(View v) {
    activity.handleDialogConfirm(dialog, v);
  }
}

/*
 * Each factory call makes a listener tied to one activity, and the clicked view is handed on with
 * the call.
 */
package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards clicks to dismissBannerOpenEva of the captured activity.
 */
final class FlowMenuClickListener implements View.OnClickListener {
  private final FlowActivity activity;

  private FlowMenuClickListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FlowActivity activity) {
    return new FlowMenuClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.dismissBannerOpenEva(view);
  }
}

/*
 * Gives each view its own click handler with a fixed label. A click calls
 * FlowActivity.openChatFromShare with that label and the clicked view.
 */
package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Like BannerLabelClickListener, but dispatches the captured label to openChatFromShare.
 */
final class ShareLabelClickListener implements View.OnClickListener {
  private final FlowActivity activity;

  /**
   * Set once in the constructor, so one instance is needed for each label.
   */
  private final String label;

  private ShareLabelClickListener(FlowActivity activity, String label) {
    this.activity = activity;
    this.label = label;
  }

  public static View.OnClickListener create(FlowActivity activity, String label) {
    return new ShareLabelClickListener(activity, label);
  }

  @Override
  public void onClick(View view) {
    activity.openChatFromShare(label, view);
  }
}

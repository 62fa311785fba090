/*
 * Binds one label string to a click handler, so many views can share
 * FlowActivity.openChatFromBanner while each passes its own label along with the clicked view.
 */
package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Each instance carries its own label, passed to the activity's openChatFromBanner.
 */
final class BannerLabelClickListener implements View.OnClickListener {
  private final FlowActivity activity;

  /**
   * Fixed at creation, so later changes to the caller's variable do not reach it.
   */
  private final String label;

  private BannerLabelClickListener(FlowActivity activity, String label) {
    this.activity = activity;
    this.label = label;
  }

  public static View.OnClickListener create(FlowActivity activity, String label) {
    return new BannerLabelClickListener(activity, label);
  }

  @Override
  public void onClick(View view) {
    activity.openChatFromBanner(label, view);
  }
}

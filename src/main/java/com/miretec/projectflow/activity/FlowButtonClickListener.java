/*
 * The static factory makes a per-activity click listener, and the clicked view is passed along
 * unchanged with each click.
 */
package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards clicks to exitAudioModeFromView of the activity captured at creation.
 */
final class FlowButtonClickListener implements View.OnClickListener {
  private final FlowActivity activity;

  private FlowButtonClickListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FlowActivity activity) {
    return new FlowButtonClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.exitAudioModeFromView(view);
  }
}

/*
 * Adapts FlowActivity.onAudioModeScreenClick to a View.OnClickListener. Instances come only from
 * create, since the constructor is private, and each click passes the clicked view along.
 */
package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards clicks to onAudioModeScreenClick of the captured activity.
 */
final class AudioModeScreenClickListener implements View.OnClickListener {
  private final FlowActivity activity;

  private AudioModeScreenClickListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FlowActivity activity) {
    return new AudioModeScreenClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAudioModeScreenClick(view);
  }
}

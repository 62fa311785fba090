package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Like FlowLabelClickListener, but dispatches the captured label to openChatFromShare.
 */
final class FlowLabelClickListenerAlt implements View.OnClickListener {
  private final FlowActivity activity;

  private final String label;

  private FlowLabelClickListenerAlt(FlowActivity activity, String label) {
    this.activity = activity;
    this.label = label;
  }

  public static View.OnClickListener create(FlowActivity activity, String label) {
    return new FlowLabelClickListenerAlt(activity, label);
  }

  @Override
  public void onClick(View view) {
    activity.openChatFromShare(label, view);
  }
}

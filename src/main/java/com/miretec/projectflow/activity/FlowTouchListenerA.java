package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards input-area touches. The return value decides consumption.
 */
final class FlowTouchListenerA implements View.OnTouchListener {
  private final FlowActivity activity;

  private FlowTouchListenerA(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new FlowTouchListenerA(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onFriendTouch(view, event);
  }
}

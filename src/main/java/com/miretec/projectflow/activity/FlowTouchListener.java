package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to onChatTouch. Its return value decides whether the event is consumed.
 */
final class FlowTouchListener implements View.OnTouchListener {
  private final FlowActivity activity;

  private FlowTouchListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new FlowTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onChatTouch(view, event);
  }
}

package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards panel touches. The return value decides consumption.
 */
final class FlowTouchListenerB implements View.OnTouchListener {
  private final FlowActivity activity;

  private FlowTouchListenerB(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new FlowTouchListenerB(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onRightTouch(view, event);
  }
}

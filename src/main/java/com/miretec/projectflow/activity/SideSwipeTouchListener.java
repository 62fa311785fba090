/*
 * Instances come only from create, which wraps one FlowActivity. onTouch passes each view and
 * event to its onRightTouch and returns that result unchanged, so a true result stops further
 * handling of the event.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards panel touches. The return value decides consumption.
 */
final class SideSwipeTouchListener implements View.OnTouchListener {
  private final FlowActivity activity;

  private SideSwipeTouchListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new SideSwipeTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onRightTouch(view, event);
  }
}

/*
 * Turns FlowActivity.onListTouch into a View.OnTouchListener, which can be obtained only through
 * create.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards overlay touches. The return value decides consumption.
 */
final class BlurredScreenTouchListener implements View.OnTouchListener {
  private final FlowActivity activity;

  private BlurredScreenTouchListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new BlurredScreenTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // A true result stops the event here. False lets the view and its parents handle it as usual.
    return activity.onListTouch(view, event);
  }
}

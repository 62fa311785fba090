/*
 * Touch listener that wraps one GestureDetector. Each touch goes with the detector and view to
 * FlowActivity's static dispatchTouch, whose result decides whether the event is consumed.
 */
package com.miretec.projectflow.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
  private final GestureDetector detector;

  private GestureTouchListener(GestureDetector detector) {
    this.detector = detector;
  }

  public static View.OnTouchListener create(GestureDetector detector) {
    return new GestureTouchListener(detector);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return FlowActivity.dispatchTouch(detector, view, event);
  }
}

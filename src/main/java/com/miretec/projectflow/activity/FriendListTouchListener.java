/*
 * Adapts FlowActivity.onFriendTouch to a View.OnTouchListener, which can be obtained only via
 * create.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards input-area touches. The return value decides consumption.
 */
final class FriendListTouchListener implements View.OnTouchListener {
  private final FlowActivity activity;

  private FriendListTouchListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new FriendListTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning true on the down event keeps the rest of that gesture coming here. False passes it
    // on.
    return activity.onFriendTouch(view, event);
  }
}

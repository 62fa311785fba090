/*
 * Touch listener that passes every touch event on a view to the captured activity's onChatTouch
 * and returns its result, so that method decides whether the event is consumed.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
  private final FlowActivity activity;

  private ChatTouchListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FlowActivity activity) {
    return new ChatTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onChatTouch(view, event);
  }
}

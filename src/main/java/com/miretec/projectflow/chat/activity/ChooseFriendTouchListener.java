/*
 * Shares one stateless touch listener that defers to the static
 * ChooseFriendActivity.consumeTouchEvent, whose return value decides whether the touch is
 * consumed.
 */
package com.miretec.projectflow.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChooseFriendTouchListener implements View.OnTouchListener {
  private static final ChooseFriendTouchListener INSTANCE = new ChooseFriendTouchListener();

  private ChooseFriendTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return ChooseFriendActivity.consumeTouchEvent(v, event);
  }
}

/*
 * Touch listener that consumes every touch on its view by returning true and does nothing else.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
  final LocationActivity activity;

  NoOpTouchListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}

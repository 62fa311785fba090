/*
 * A touch on the map hides the tip sheet and the hide icon, shows the map panel, calls
 * showKeyboardOnRoot and reapplies immersive mode.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.MotionEvent;
import android.view.View;

import com.miretec.projectflow.utils.UiUtils;

class MapTouchHideListener implements View.OnTouchListener {
  final LocationActivity activity;

  MapTouchHideListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.showKeyboardOnRoot();
    activity.bottomSheet.setVisibility(View.GONE);
    activity.mapPanel.setVisibility(View.VISIBLE);
    activity.ivHide.setVisibility(View.GONE);
    UiUtils.setImmersiveMode(activity);
    // Returning true consumes the touch event.
    return true;
  }
}

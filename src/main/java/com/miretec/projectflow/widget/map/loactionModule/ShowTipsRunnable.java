/*
 * Swaps the map panel for the tip sheet, seeds the search box from the current place label, and
 * requests tips for that label in the city of the last fix.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

import com.amap.api.services.core.AMapException;

class ShowTipsRunnable implements Runnable {
  final LocationActivity activity;

  ShowTipsRunnable(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mapPanel.setVisibility(View.GONE);
    activity.bottomSheet.setVisibility(View.VISIBLE);

    // After a failed lookup, the label holds failure text, so the search box starts empty instead.
    if (activity.selectedLocation.getError()) {
      activity.etInput.setText("");
    } else {
      activity.etInput.setText(activity.tvLocation.getText());
      activity.etInput.setSelection(activity.tvLocation.getText().length());
    }
    activity.ivHide.setVisibility(View.VISIBLE);

    try {
      activity.inputTips.requestInputtips(activity.tvLocation.getText().toString(), activity.lastLocation.getCity());
    } catch (AMapException e) {
      e.printStackTrace();
    }
  }
}

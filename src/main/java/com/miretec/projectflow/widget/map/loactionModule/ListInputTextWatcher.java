/*
 * Requests input tips for each edit of the list screen's search box, scoped by the app-wide city
 * code.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.core.AMapException;
import com.miretec.projectflow.FlowApp;

class ListInputTextWatcher implements TextWatcher {
  final LocationListActivity activity;

  ListInputTextWatcher(LocationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    String keyword = charSequence.toString().trim();
    try {
      String city;
      // Uses the code held by FlowApp, unlike the map screen's watcher, which uses the last device
      // fix; "010" is used when this code is empty.
      if (!TextUtils.isEmpty(FlowApp.getInstance().getCityCode())) {
        city = FlowApp.getInstance().getCityCode();
      } else {
        city = "010";
      }
      activity.inputTips.requestInputtips(keyword, city);
    } catch (AMapException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }
}

/*
 * Sends each edit of the search box, trimmed, as an input-tips request, scoped by the city code of
 * the last device fix when there is one.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.core.AMapException;

class InputTextWatcher implements TextWatcher {
  final LocationActivity activity;

  InputTextWatcher(LocationActivity activity) {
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
      // Falls back to the fixed code "010" when there is no fix or its city code is empty.
      if (activity.lastLocation != null && !TextUtils.isEmpty(activity.lastLocation.getCityCode())) {
        city = activity.lastLocation.getCityCode();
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

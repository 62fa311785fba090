/*
 * Dispatches clicks on the map screen's controls by view id: closing, clearing the search box,
 * returning the selected location, a status-bar call that depends on the mode, and starting a
 * location request.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.miretec.projectflow.R;

class LocationClickListener implements View.OnClickListener {
  final LocationActivity activity;

  LocationClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rp:
        activity.finish();
        break;
      case R.id.rr:
        activity.etInput.setText("");
        break;
      case R.id.pu:
        // Sends the selected location under "location_kit", with result code 3 when locationType
        // is set and 1 otherwise.
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("location_kit", activity.selectedLocation);
        resultIntent.putExtras(resultBundle);
        if (activity.locationType) {
          activity.setResult(3, resultIntent);
        } else {
          activity.setResult(1, resultIntent);
        }
        activity.finish();
        break;
      case R.id.rs:
        // Acts only in locationType mode, and only after a fix whose city is non-empty.
        if (activity.locationType) {
          if (activity.lastLocation != null && !TextUtils.isEmpty(activity.lastLocation.getCity())) {
            activity.applyStatusBarStyle();
          }
        }
        break;
      case R.id.eq:
        activity.locationClient.startLocation();
        break;
      default:
        break;
    }
  }
}

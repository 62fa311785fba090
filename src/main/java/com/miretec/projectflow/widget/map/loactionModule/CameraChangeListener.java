/*
 * Turns each finished camera move on the map into a reverse-geocode lookup of the new map centre.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;

class CameraChangeListener implements AMap.OnCameraChangeListener {
  final LocationActivity activity;

  CameraChangeListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {

  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // The centre is read from the map and stored first, because the reverse-geocode result handler
    // copies these coordinates into the selected location.
    activity.centerLatLng = activity.aMap.getCameraPosition().target;
    LatLonPoint post = new LatLonPoint(activity.centerLatLng.latitude, activity.centerLatLng.longitude);
    activity.searchAddressByLatLng(post);
  }
}

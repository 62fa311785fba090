/*
 * Stores each non-null location fix on the activity. When a name and city were supplied, the first
 * fix runs a name geocode; any other fix centres the map on that fix at zoom 18.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class LocationUpdateListener implements AMapLocationListener {
  final LocationActivity activity;

  LocationUpdateListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (null != aMapLocation) {
      activity.lastLocation = aMapLocation;
      // The flag is cleared before geocoding, so later fixes only move the camera.
      if (activity.hasNameAndCity) {
        activity.hasNameAndCity = false;
        activity.geocodeByName(activity.locationName, activity.locationCity);
      } else {
        activity.aMap.moveCamera(CameraUpdateFactory
            .newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                18.0f));
      }
    }
  }
}

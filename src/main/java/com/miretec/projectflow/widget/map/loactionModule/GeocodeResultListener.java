/*
 * Handles both geocode directions for the map screen. A reverse-geocode result picks a short place
 * name, fills the activity's selected location with address fields and the current map centre, and
 * may update the two labels. A forward-geocode result moves the camera to the first match, at a
 * zoom chosen by its distance from the last device fix. Either failure marks the selected location
 * as an error and puts fixed failure texts in both labels.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.miretec.projectflow.utils.LatLngConverter;

class GeocodeResultListener implements GeocodeSearch.OnGeocodeSearchListener {
  final LocationActivity activity;

  GeocodeResultListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    // Status 0 counts as success; any other status, or a missing result or address, goes to the
    // error branch.
    if (i == 0 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
      String geoName;
      // The name is the first non-empty value of building, neighbourhood, first road name and
      // township, falling back to a cut of the formatted address.
      if (!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getBuilding())) {
        geoName = regeocodeResult.getRegeocodeAddress().getBuilding();
      } else if (!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getNeighborhood())) {
        geoName = regeocodeResult.getRegeocodeAddress().getNeighborhood();
      } else if (regeocodeResult.getRegeocodeAddress().getRoads() != null && regeocodeResult.getRegeocodeAddress()
          .getRoads()
          .size() > 0 && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getRoads().get(0).getName())) {
        geoName = regeocodeResult.getRegeocodeAddress().getRoads().get(0).getName();
      } else if (!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getTownship())) {
        geoName = regeocodeResult.getRegeocodeAddress().getTownship();
      } else if (regeocodeResult.getRegeocodeAddress().getFormatAddress().contains("区")) {
        geoName = regeocodeResult.getRegeocodeAddress()
            .getFormatAddress()
            .substring(regeocodeResult.getRegeocodeAddress().getFormatAddress().indexOf("区") + 1);
      } else {
        geoName = regeocodeResult.getRegeocodeAddress()
            .getFormatAddress()
            .substring(regeocodeResult.getRegeocodeAddress().getFormatAddress().indexOf("市") + 1);
      }

      // When the city field is empty, the province name is stored as the city name instead.
      if (TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity())) {
        activity.selectedLocation.setCityName(regeocodeResult.getRegeocodeAddress().getProvince());
      } else {
        activity.selectedLocation.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
      }
      activity.selectedLocation.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());
      activity.selectedLocation.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
      activity.selectedLocation.setDistrict(regeocodeResult.getRegeocodeAddress().getDistrict());
      activity.selectedLocation.setFormattedAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
      activity.selectedLocation.setName(geoName);
      // The coordinates come from the map centre stored before the search, not from the result.
      activity.selectedLocation.setLatitude(activity.centerLatLng.latitude);
      activity.selectedLocation.setLongitude(activity.centerLatLng.longitude);
      activity.selectedLocation.setError(false);
      // A false flag, set when a tip is tapped, skips this one label update so the text taken from
      // the tip stays, then re-arms the flag for later results.
      if (activity.autoLocateEnabled) {
        activity.tvLocation.setText(geoName);
        activity.tvSpecificLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
      } else {
        activity.autoLocateEnabled = true;
      }
    } else {
      activity.selectedLocation.setError(true);
      activity.tvLocation.setText("定位失败");
      activity.tvSpecificLocation.setText("找不到指定位置");
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    if (i == 0 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
        geocodeResult.getGeocodeAddressList().size() > 0) {
      float mapScale;
      // Without a device fix, the distance is measured from latitude and longitude 0,0.
      if (activity.lastLocation != null) {
        LatLng currentPosition = new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
        mapScale = AMapUtils.calculateLineDistance(currentPosition,
            LatLngConverter.toLatLng(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint()));
      } else {
        mapScale = AMapUtils.calculateLineDistance(new LatLng(0, 0),
            LatLngConverter.toLatLng(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint()));
      }
      int cameraZoom;
      // For example, a first match 150000 away gets zoom 10 and one 500 away gets zoom 18; a
      // distance of exactly 100000 still gets 18.
      if (mapScale > 100000) {
        cameraZoom = 10;
      } else {
        cameraZoom = 18;
      }
      activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
          LatLngConverter.toLatLng(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint()), cameraZoom));

    } else {
      activity.selectedLocation.setError(true);
      activity.tvLocation.setText("定位失败");
      activity.tvSpecificLocation.setText("找不到指定位置");
    }
  }
}

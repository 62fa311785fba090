/*
 * Handles geocoding for the list screen by chaining a name lookup into a reverse lookup and then
 * returning. A forward-geocode hit stores the first match as the centre and starts a reverse
 * search on it. The reverse result names the place, fills the selected location and finishes the
 * activity with that location in the result intent. Any failure marks the location as an error and
 * finishes without setting a result.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.miretec.projectflow.utils.LatLngConverter;

class ListGeocodeResultListener implements GeocodeSearch.OnGeocodeSearchListener {
  final LocationListActivity activity;

  ListGeocodeResultListener(LocationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    if (i == 0 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
      String geoName;
      // Uses the same naming order as the map screen: building, neighbourhood, first road,
      // township, then the formatted address cut after the first 区 or 市.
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
        // If 市 is absent too, indexOf gives -1 and substring(0) keeps the full formatted address.
        geoName = regeocodeResult.getRegeocodeAddress()
            .getFormatAddress()
            .substring(regeocodeResult.getRegeocodeAddress().getFormatAddress().indexOf("市") + 1);
      }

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
      // These are the coordinates that onGeocodeSearched stored before starting this search.
      activity.selectedLocation.setLatitude(activity.centerLatLng.latitude);
      activity.selectedLocation.setLongitude(activity.centerLatLng.longitude);
      activity.selectedLocation.setError(false);

      Intent intent = new Intent();
      Bundle resultBundle = new Bundle();
      // The location goes back under the "location_kit" key with result code 4.
      resultBundle.putSerializable("location_kit", activity.selectedLocation);
      intent.putExtras(resultBundle);
      activity.setResult(4, intent);
      activity.finish();
    } else {
      // The error flag is set on the activity's object, but no result intent is sent back.
      activity.selectedLocation.setError(true);
      activity.finish();
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    if (i == 0 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
        geocodeResult.getGeocodeAddressList().size() > 0) {
      // The centre must be stored before the reverse search, because the reverse result copies its
      // coordinates from it.
      activity.centerLatLng = LatLngConverter.toLatLng(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint());
      activity.searchAddressByLatLng(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint());
    } else {
      activity.selectedLocation.setError(true);
      activity.finish();
    }
  }
}

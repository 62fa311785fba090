/*
 * Feeds location fixes into UberActivity and the app object: the latest coordinates, the marker
 * position, and the city code, place name and city name. The stored city code is what
 * UberAddressTextWatcher sends with its tip requests.
 */
package com.miretec.projectflow.widget.uber;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class UberLocationListener implements AMapLocationListener {
    final UberActivity activity;

    UberLocationListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            this.activity.savedLat = location.getLatitude();
            this.activity.savedLng = location.getLongitude();
            this.activity.myLatLng = new LatLng(this.activity.savedLat, this.activity.savedLng);
            // Once tripStarted is set, the marker stays where it is, and the camera below
            // recenters on that unchanged marker position rather than on the new fix.
            if (!this.activity.tripStarted) {
                this.activity.locatingMarker.setPosition(new LatLng(this.activity.savedLat, this.activity.savedLng));
            }
            String cityCode = location.getCityCode();
            String poiName = location.getPoiName();
            String cityName = location.getCity();
            // Empty values are skipped, so a fix without address data keeps the last known values.
            if (!TextUtils.isEmpty(cityCode)) {
                this.activity.app.setCityCode(cityCode);
            }
            if (!TextUtils.isEmpty(poiName)) {
                this.activity.app.setLocationAddress(poiName);
            }
            if (!TextUtils.isEmpty(cityName)) {
                this.activity.app.setLocationCity(cityName);
            }
            this.activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.activity.locatingMarker.getPosition(), this.activity.map.getCameraPosition().zoom));
        }
    }
}

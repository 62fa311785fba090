/*
 * Shows the map's center pin only while the main panel is visible. When the camera stops with the
 * panel shown, the map center becomes both the query center and the pickup point. Pickup times are
 * requested for that point and a reverse geocode of it is started without waiting for the result.
 */
package com.miretec.projectflow.widget.uber;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

class CameraChangeListener implements AMap.OnCameraChangeListener {

    final UberActivity activity;

    CameraChangeListener(UberActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs repeatedly during a move, so it only toggles the pin and does no network work.
     */
    @Override public void onCameraChange(CameraPosition cameraPosition) {
        if (activity.mainPanel.getVisibility() == View.VISIBLE) {
            activity.centerPinIcon.setVisibility(View.VISIBLE);
        } else {
            activity.centerPinIcon.setVisibility(View.GONE);
        }
    }

    @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //perform get pickup time and current address
        if (activity.mainPanel.getVisibility() == View.VISIBLE) {
            activity.centerPinIcon.setVisibility(View.VISIBLE);
            CameraPosition temp = activity.map.getCameraPosition();
            LatLng target = temp.target;
            activity.centerLat = target.latitude;
            activity.centerLng = target.longitude;
            activity.rideClient.getPickupTimes(activity.centerLat, activity.centerLng);
            LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
            activity.pickupLat = target.latitude;
            activity.pickupLng = target.longitude;
            // The query uses a radius of 500 around the point; its result comes back through
            // whatever listener geocodeSearch has, not here.
            RegeocodeQuery query = new RegeocodeQuery(point, 500, "autonavi");
            activity.geocodeSearch.getFromLocationAsyn(query);
        } else {
            activity.centerPinIcon.setVisibility(View.GONE);
        }
    }
}

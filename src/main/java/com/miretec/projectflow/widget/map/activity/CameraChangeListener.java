/*
 * Tracks the map centre after each finished camera move. The camera target becomes the activity's
 * currentLatLng and its fromLatitude and fromLongitude strings. A reverse geocode of that point is
 * requested when travelMode is 1 or counter is non-zero.
 */
package com.miretec.projectflow.widget.map.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

class CameraChangeListener implements AMap.OnCameraChangeListener {
    final LocationMapActivity activity;

    CameraChangeListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LatLng target = this.activity.aMap.getCameraPosition().target;
        LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
        this.activity.currentLatLng = target;
        this.activity.fromLatitude = String.valueOf(target.latitude);
        this.activity.fromLongitude = String.valueOf(target.longitude);
        if ((this.activity.travelMode == 1) || (this.activity.counter != 0))
            this.activity.reverseGeocode(point);
    }

    /**
     * Frame-by-frame camera changes are ignored, so only the final position of a move updates
     * state.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }
}

/*
 * Applies location fixes posted as message 0 by the location listener. It stores the coordinates
 * in the activity's from strings and in the app object, keeps non-empty city code and POI name,
 * and moves myLocationMarker. When not in share mode and with no targetLatLng, it may re-centre
 * the camera once and then calls handleIntent.
 */
package com.miretec.projectflow.widget.map.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class MapHandler extends Handler {
    final LocationMapActivity activity;

    MapHandler(LocationMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage without calling super means Runnables posted to this handler are
     * never run; only messages are switched on.
     */
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
                AMapLocation location = (AMapLocation) message.obj;
                activity.fromLatitude = String.valueOf(location.getLatitude());
                activity.fromLongitude = String.valueOf(location.getLongitude());
                activity.app.setLatitude(location.getLatitude());
                activity.app.setLongitude(location.getLongitude());
                String city = location.getCityCode();
                String name = location.getPoiName();
                // An empty city code or POI name keeps the previously stored value instead of
                // clearing it.
                if (!TextUtils.isEmpty(city))
                    activity.app.setCityCode(city);
                if (!TextUtils.isEmpty(name))
                    activity.app.setLocationAddress(name);
                this.activity.myLocationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                if (!this.activity.shareMode && this.activity.targetLatLng == null) {
                    // centerOnNextLocation is reset before the move, so only the first fix after
                    // it is set re-centres the camera, keeping the current zoom.
                    if (this.activity.travelMode == 1 && this.activity.centerOnNextLocation) {
                        this.activity.centerOnNextLocation = false;
                        float zoom = this.activity.aMap.getCameraPosition().zoom;
                        this.activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.activity.myLocationMarker.getPosition(), zoom));
                    }
                    // handleIntent runs on every fix while share mode is off and targetLatLng is
                    // null, not just the first.
                    this.activity.handleIntent();
                }
        }
    }
}

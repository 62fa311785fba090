/*
 * Customises the library's DrivingRouteOverlay for LocationMapActivity. The drive colour comes
 * from resource bc in the activity's resources, and the start and end markers use drawables f8 and
 * e0. getBuslineWidth returns a fixed 25.
 */
package com.miretec.projectflow.widget.map.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.miretec.projectflow.R;

class LocationDriveRouteOverlay extends DrivingRouteOverlay {
    final LocationMapActivity activity;

    public LocationDriveRouteOverlay(LocationMapActivity activity, Context context, AMap aMap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        super(context, aMap, drivePath, latLonPoint, latLonPoint2);
        this.activity = activity;
    }

    protected float getBuslineWidth() {
        return 25.0F;
    }

    /**
     * The colour is looked up from the activity on every call rather than cached.
     */
    protected int getDriveColor() {
        return this.activity.getResources().getColor(R.color.bc);
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.f8);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.e0);
    }

    /**
     * Only delegates to the parent, so the bounds are whatever the library overlay computes.
     */
    protected LatLngBounds getLatLngBounds() {
        return super.getLatLngBounds();
    }
}

/*
 * Customises the library's WalkRouteOverlay for LocationMapActivity. The walk colour comes from
 * resource bc, and the start and end markers use drawables f8 and e0. getBuslineWidth returns 25,
 * and node icons stay hidden whatever a caller asks for. Bounds and start/end marker placement are
 * left to the parent.
 */
package com.miretec.projectflow.widget.map.activity;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.miretec.projectflow.R;

class LocationWalkRouteOverlay extends WalkRouteOverlay {
    final LocationMapActivity activity;

    public LocationWalkRouteOverlay(LocationMapActivity activity, Context context, AMap aMap, WalkPath walkPath, LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        super(context, aMap, walkPath, latLonPoint, latLonPoint2);
        this.activity = activity;
    }

    protected float getBuslineWidth() {
        return 25.0F;
    }

    protected LatLngBounds getLatLngBounds() {
        return super.getLatLngBounds();
    }

    /**
     * The colour is looked up from the activity on each call rather than stored.
     */
    protected int getWalkColor() {
        return this.activity.getResources().getColor(R.color.bc);
    }

    protected void addStartAndEndMarker(){
        super.addStartAndEndMarker();
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.f8);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.e0);
    }

    /**
     * The visible argument is not used: false is always passed on, so calling this with true never
     * shows node icons.
     */
    public void setNodeIconVisibility(boolean visible) {
        super.setNodeIconVisibility(false);
    }
}

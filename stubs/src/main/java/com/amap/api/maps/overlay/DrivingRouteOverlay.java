// Stand-in for AMap's com.amap.api.maps.overlay.DrivingRouteOverlay; see RouteOverlay.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay extends RouteOverlay {
    private boolean throughPointIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, path.getSteps(), start, end);
    }

    /**
     * Stored but never read here, unlike AMap, where it hides the way-point markers.
     */
    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIconVisible = visible;
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }
}

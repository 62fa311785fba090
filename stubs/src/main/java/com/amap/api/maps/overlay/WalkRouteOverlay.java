// Stand-in for AMap's com.amap.api.maps.overlay.WalkRouteOverlay; see RouteOverlay.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, path.getSteps(), start, end);
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }
}

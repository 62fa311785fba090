// Stand-in for AMap's com.amap.api.maps.overlay.RouteOverlay: puts a route's start, end and step
// markers on an AMap and gives the route's bounds. The stand-in map draws no lines, so the line
// width and colours are only there to be overridden.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<Marker> markers = new ArrayList<>();
    private final List<? extends WalkStep> steps;
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap aMap, List<? extends WalkStep> steps, LatLonPoint start, LatLonPoint end) {
        this.steps = steps;
        this.aMap = aMap;
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Only sets the flag that the next addToMap reads, so markers already placed keep showing.
     * AMap's overlay also shows or hides the step markers it has already put on the map.
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    protected void addStartAndEndMarker() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点").icon(getStartBitmapDescriptor())));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点").icon(getEndBitmapDescriptor())));
    }

    /** Puts the start and end markers and, if node icons show, a marker where each step begins. */
    public void addToMap() {
        if (nodeIconVisible) {
            for (WalkStep step : steps) {
                LatLonPoint p = step.getPolyline().get(0);
                markers.add(aMap.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude()))
                        .title(step.getInstruction())));
            }
        }
        addStartAndEndMarker();
    }

    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (WalkStep step : steps) {
            for (LatLonPoint p : step.getPolyline()) {
                builder.include(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        return builder.build();
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mapmode);
    }

    protected float getBuslineWidth() {
        return 18f;
    }
}

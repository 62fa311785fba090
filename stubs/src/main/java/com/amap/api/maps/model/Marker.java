// Stand-in for AMap's com.amap.api.maps.model.Marker: a marker that its AMap keeps until it is
// removed.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    private float rotateAngle;

    /** Made by AMap.addMarker, which keeps it in owner. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /** The stand-in draws no info windows. */
    public boolean isInfoWindowShown() {
        return false;
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
    }

    public void destroy() {
        remove();
    }
}

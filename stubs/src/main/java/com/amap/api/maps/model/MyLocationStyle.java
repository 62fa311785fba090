// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle: how the map marks my location.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}

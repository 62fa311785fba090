// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: an icon, by its resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

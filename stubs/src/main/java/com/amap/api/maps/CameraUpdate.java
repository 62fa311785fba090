// Stand-in for AMap's com.amap.api.maps.CameraUpdate: a change of the camera, made by
// CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height, padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * The real map fits bounds inside its engine; here the zoom is worked out directly, e.g.
     * 1.40625 degrees of longitude in 256 pixels with no padding gives zx = log2(256) = 8.
     */
    CameraPosition apply(CameraPosition from) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            // Web Mercator: at zoom z the world is 256 * 2^z pixels wide.
            double x = (ne.longitude - sw.longitude) / 360;
            double y = (mercator(ne.latitude) - mercator(sw.latitude)) / (2 * Math.PI);
            double zx = Math.log(Math.max(1, width - 2 * padding) / (256 * Math.max(x, 1e-9))) / Math.log(2);
            double zy = Math.log(Math.max(1, height - 2 * padding) / (256 * Math.max(y, 1e-9))) / Math.log(2);
            return new CameraPosition(centre, clamp((float) Math.min(zx, zy)), from.tilt, from.bearing);
        }
        return new CameraPosition(target != null ? target : from.target,
                Float.isNaN(zoom) ? from.zoom : clamp(zoom), from.tilt, from.bearing);
    }

    private static double mercator(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + s) / (1 - s));
    }

    private static float clamp(float zoom) {
        return Math.max(3, Math.min(20, zoom));
    }
}

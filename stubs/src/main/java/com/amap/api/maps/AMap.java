// Stand-in for AMap's com.amap.api.maps.AMap (the map engine renders with OpenGL and fetches
// tiles): draws nothing; it keeps the markers, the camera, the settings and the listeners. Camera
// moves are reported to the camera listener on the main looper.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.MapData;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private OnCameraChangeListener cameraChangeListener;
    /**
     * Stored but never called in this stub; the real map calls it when a marker is tapped.
     */
    private OnMarkerClickListener markerClickListener;
    /**
     * The my-location and traffic settings are only stored here; the real map draws them.
     */
    private boolean myLocationEnabled;
    private int myLocationType;
    private float myLocationRotateAngle;
    private MyLocationStyle myLocationStyle;
    private boolean trafficEnabled;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap() {
        double[] at = MapData.get().defaultLocation;
        camera = new CameraPosition(new LatLng(at[0], at[1]), 10, 0, 0);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        final OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            final CameraPosition position = camera;
            main.post(() -> {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            });
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The map is ready as soon as it exists: the listener hears so on the main looper. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            main.post(listener::onMapLoaded);
        }
    }

    /**
     * Package-private here and called by MapView.onDestroy; the real AMap.clear() is public.
     */
    void clear() {
        synchronized (markers) {
            markers.clear();
        }
    }
}

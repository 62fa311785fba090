/*
 * Clicking the start or end marker records which endpoint is being edited in the shared counter (1
 * for start, 2 for end), which the confirm button and the reverse-geocode listener read later. It
 * then hides the mode panels, clears overlays, shows the taxi mode panel with the icon for that
 * endpoint, and zooms to the point at level 18.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.miretec.projectflow.R;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    final LocationMapActivity activity;

    MarkerClickListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(activity.startMarker)) {
            activity.counter = 1;
            activity.hideModePanels();
            activity.clearOverlays();
            activity.routeOverlayIcon.setImageResource(R.drawable.f9);
            activity.routeOverlayIcon.setVisibility(View.VISIBLE);
            activity.taxiModePanel.setVisibility(View.VISIBLE);
            // The camera uses startPoint rather than the marker's position, so startPoint must be
            // non-null when the start marker is clicked.
            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.startPoint.getLatitude(), activity.startPoint.getLongitude()), 18F));
        } else if (marker.equals(activity.endMarker)) {
            activity.counter = 2;
            activity.hideModePanels();
            activity.clearOverlays();
            activity.routeOverlayIcon.setImageResource(R.drawable.e1);
            activity.routeOverlayIcon.setVisibility(View.VISIBLE);
            activity.taxiModePanel.setVisibility(View.VISIBLE);
            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.endPoint.getLatitude(), activity.endPoint.getLongitude()), 18F));
        }
        // Returning false does not consume the event, so the map still runs its default
        // marker-click handling.
        return false;
    }
}

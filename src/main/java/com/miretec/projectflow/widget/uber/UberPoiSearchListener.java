/*
 * Turns a POI search reply for the chosen destination into coordinates and an estimate request.
 * While the route is loading, it also places a destination marker and moves the camera to frame
 * the trip. Replies are matched against activity.poiQuery, so only the current search is acted on.
 */
package com.miretec.projectflow.widget.uber;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import java.util.List;

class UberPoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final UberActivity activity;

    UberPoiSearchListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Rejects failures, null results and replies to an older query; the equals check on
        // poiQuery is what drops stale results when searches overlap.
        if (rCode == 0 && result != null && result.getQuery() != null && result.getQuery().equals(this.activity.poiQuery)) {
            List<PoiItem> pois = result.getPois();
            if (pois == null || pois.size() <= 0) {
                // With no POIs, only a log line is written; the destination and markers stay as
                // they were.
                Logger.info(Integer.valueOf(R.string.ap));
                return;
            }
            // Only the first POI is used as the destination.
            LatLonPoint endPoi = ((PoiItem) pois.get(0)).getLatLonPoint();
            this.activity.destLat = endPoi.getLatitude();
            this.activity.destLng = endPoi.getLongitude();
            this.activity.rideClient.setPickupLocation(this.activity.pickupLat, this.activity.pickupLng);
            // The estimate is requested for every accepted reply, whether or not the route panel
            // is showing.
            this.activity.rideClient.requestEstimate(this.activity.pickupLat, this.activity.pickupLng, this.activity.destLat, this.activity.destLng);
            // Marker and camera changes need both a destination name and a visible route loading
            // panel, which UberInputTipsListener.onTipSelected sets up before searching.
            if (!TextUtils.isEmpty(this.activity.destinationName) && this.activity.routeLoadingPanel.getVisibility() == View.VISIBLE) {
                if (this.activity.destMarker != null) {
                    // Destroying the old marker keeps a single destination marker across repeated
                    // searches.
                    this.activity.destMarker.destroy();
                }
                LatLng destLatLng = new LatLng(this.activity.destLat, this.activity.destLng);
                this.activity.destMarker = this.activity.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(destLatLng).draggable(false).period(50).icon(BitmapDescriptorFactory.fromResource(R.drawable.e1)));
                float lineDistance = AMapUtils.calculateLineDistance(this.activity.myLatLng, destLatLng);
                // Distance bands in metres pick zoomLevel; upper bounds are inclusive, so 400
                // gives 18, 3000 gives 14, and anything over 50000 gives 9.
                if (lineDistance >= 0.0f && lineDistance <= 400.0f) {
                    this.activity.zoomLevel = 18.0f;
                } else if (lineDistance > 400.0f && lineDistance <= 2000.0f) {
                    this.activity.zoomLevel = 15.0f;
                } else if (lineDistance > 2000.0f && lineDistance <= 5000.0f) {
                    this.activity.zoomLevel = 14.0f;
                } else if (lineDistance > 5000.0f && lineDistance <= 15000.0f) {
                    this.activity.zoomLevel = 12.0f;
                } else if (lineDistance > 15000.0f && lineDistance <= 20000.0f) {
                    this.activity.zoomLevel = 11.0f;
                } else if (lineDistance > 20000.0f && lineDistance <= 50000.0f) {
                    this.activity.zoomLevel = 10.0f;
                } else {
                    this.activity.zoomLevel = 9.0f;
                }
                // The camera is fitted to bounds holding both points, in a square with screenWidth
                // on each side and 200 pixels of padding.
                this.activity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(this.activity.myLatLng).include(destLatLng).build(), this.activity.screenWidth, this.activity.screenWidth, 200));
            }
            this.activity.applyStatusBarStyle();
            UiUtils.hideKeyboard(this.activity);
        }
    }
}

/*
 * Handles every POI search result for the map screen, telling which search it answers by comparing
 * the result's query with the activity's poiQuery, nearbyQuery and rangeQuery. A start search
 * stores the first hit as startPoint, or falls back to the app's current location, and always
 * chains a nearby search for toPlace. An end search stores endPoint and selects a tab, and a range
 * search moves the camera to the first hit. Empty end results start a route in travel mode 1 with
 * empty arguments when no end point is known.
 */
package com.miretec.projectflow.widget.map.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.miretec.projectflow.utils.LatLngConverter;
import com.miretec.projectflow.utils.UiUtils;

import java.util.List;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final LocationMapActivity activity;

    PoiSearchListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiitemdetail, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult poiresult, int i) {
        // The progress indicator stays up while fromType2 is "fromNotMyLocation".
        if (!"fromNotMyLocation".equals(activity.fromType2)) {
            activity.hideProgress();
        }
        // Only code 0 is treated as success; any other code shows the not-found message and leaves
        // all points unchanged.
        if (i == 0) {
            if (poiresult == null || poiresult.getQuery() == null) {
                activity.showMessage2("没有找到方案");
                return;
            }
            // A result matching none of the three queries changes nothing, but the keyboard is
            // still hidden.
            if (poiresult.getQuery().equals(activity.poiQuery)) {
                List list = poiresult.getPois();
                if (list != null && list.size() > 0) {
                    // Only the first hit is used; its title becomes both searchKeyword and the
                    // start text.
                    activity.startPoint = ((PoiItem) list.get(0)).getLatLonPoint();
                    activity.searchKeyword = ((PoiItem) list.get(0)).getTitle();
                    activity.fromText.setText(activity.searchKeyword);
                } else {
                    // No start found: fall back to the current location
                    activity.startPoint = new LatLonPoint(activity.app.getLatitude(), activity.app.getLongitude());
                    // With this mark and counter 0, RegeocodeListener writes the resolved place
                    // name into fromText.
                    activity.fromType2 = "fromMyLocation";
                    activity.reverseGeocode(activity.startPoint);
                    activity.showMessage2("没有找到起点!");
                }
                // Runs whether or not a start was found, so every start search is followed by an
                // end search.
                activity.searchNearbyPoi(activity.toPlace);
            } else if (poiresult.getQuery().equals(activity.nearbyQuery)) {
                List list1 = poiresult.getPois();
                if (list1 != null && list1.size() > 0) {
                    PoiItem poiitem = (PoiItem) list1.get(0);
                    activity.endPoint = poiitem.getLatLonPoint();
                    activity.toText.setText(poiitem.getTitle());
                    activity.toPlace = poiitem.getTitle();
                    // Example: searchType 3 selects tab 2, and searchType 0 selects tab 0.
                    activity.selectTab(activity.searchType != 0 ? activity.searchType - 1 : 0);
                } else if (activity.endPoint == null) {
                    activity.travelMode = 1;
                    activity.startRoute("", "", "", activity.travelMode);
                    activity.showMessage2("没有找到终点!");
                } else {
                    // An end point found earlier is kept, and only the message is shown.
                    activity.showMessage2("没有找到终点!");
                }
            } else if (poiresult.getQuery().equals(activity.rangeQuery)) {
                List list2 = poiresult.getPois();
                if (list2 != null && list2.size() > 0) {
                    PoiItem poiitem1 = (PoiItem) list2.get(0);
                    if (poiitem1.getLatLonPoint() != null) {
                        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLngConverter.toLatLng(poiitem1.getLatLonPoint()), 18F));
                        // A range hit also replaces startPoint, besides moving the camera.
                        activity.startPoint = poiitem1.getLatLonPoint();
                    }
                } else {
                    activity.travelMode = 1;
                    activity.startRoute("", "", "", activity.travelMode);
                    activity.showMessage2("没有找到终点!");
                }
            }
            UiUtils.hideKeyboard(activity);
        } else {
            activity.showMessage2("没有找到方案");
        }
    }
}

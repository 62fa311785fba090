/*
 * Writes the title of the first POI from a reverse-geocode result into the text field the current
 * state points at. travelMode 1 sends it to tipText; otherwise fromType2 and counter, shared with
 * the marker and button handlers, decide between fromText and toText.
 */
package com.miretec.projectflow.widget.map.activity;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final LocationMapActivity activity;

    RegeocodeListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocoderesult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocoderesult, int i) {
        // A failure code, a null result or an empty POI list leaves every text field unchanged.
        if (i == 0 && regeocoderesult != null && regeocoderesult.getRegeocodeAddress() != null && regeocoderesult.getRegeocodeAddress().getPois() != null) {
            List list = regeocoderesult.getRegeocodeAddress().getPois();
            if (list != null && list.size() > 0) {
                PoiItem poiitem = (PoiItem) list.get(0);
                if (activity.travelMode == 1) {
                    activity.tipText.setText(poiitem.getTitle());
                } else if (!TextUtils.isEmpty(activity.fromType2) && activity.fromType2.equals("fromMyLocation") && activity.counter == 0) {
                    activity.fromText.setText(poiitem.getTitle());
                } else if (!TextUtils.isEmpty(activity.fromType2) && activity.fromType2.equals("DIAN_PING") && activity.counter == 0) {
                    activity.fromText.setText(poiitem.getTitle());
                } else if (activity.counter == 2) {
                    activity.toText.setText(poiitem.getTitle());
                } else if (activity.counter == 1) {
                    activity.fromText.setText(poiitem.getTitle());
                }
            }
        }
    }
}

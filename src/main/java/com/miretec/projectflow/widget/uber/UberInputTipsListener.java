/*
 * Shows input tips as a list of names and, when one is picked, switches UberActivity from search
 * to route loading and starts a POI search for that name. The same name list backs both the
 * adapter and the UberTipItemClickListener, so a clicked position maps to its name.
 */
package com.miretec.projectflow.widget.uber;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.uber.adapter.UberDerectionListAdapter;

import java.util.ArrayList;
import java.util.List;

class UberInputTipsListener implements Inputtips.InputtipsListener {
    final UberActivity activity;

    UberInputTipsListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
    // rCode is not checked; only a null or empty list stops the update, which leaves the previous
    // suggestions showing.
    if (tipList == null || tipList.size() == 0) return;

    List<String> listString = new ArrayList<>();
     for (int i = 0, count = tipList.size(); i < count; i++) {
         listString.add(tipList.get(i).getName());
         }

     UberDerectionListAdapter aAdapter = new UberDerectionListAdapter(this.activity, listString);
     this.activity.suggestionList.setAdapter(aAdapter);
     aAdapter.notifyDataSetChanged();
     this.activity.suggestionList.setOnItemClickListener(UberTipItemClickListener.create(this, listString));}

    final void onTipSelected(List listString, AdapterView p, View v, int arg2, long arg3) {
        this.activity.runOnUiThread(UberSelectDefaultTabRunnable.create(this));
        this.activity.applyStatusBarStyle();
        UiUtils.hideKeyboard(this.activity);
        this.activity.estimateText.setText(this.activity.getString(R.string.ig));
        this.activity.centerPinIcon.setVisibility(View.GONE);
        LatLng latLng = new LatLng(this.activity.pickupLat, this.activity.pickupLng);
        // Each selection adds a pickup marker at pickupLat/pickupLng; the destination marker comes
        // later from UberPoiSearchListener.
        this.activity.pickupMarker = this.activity.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(false).period(50).icon(BitmapDescriptorFactory.fromResource(R.drawable.f9)));
        this.activity.destinationName = (String) listString.get(arg2);
        this.activity.destinationText.setText(this.activity.destinationName);
        this.activity.destinationLabel.setText(this.activity.destinationName);
        this.activity.searchPanel.setVisibility(View.GONE);
        this.activity.mainPanel.setVisibility(View.GONE);
        // The route loading panel is shown before the search starts because UberPoiSearchListener
        // places the destination marker and fits the camera only while this panel is visible.
        this.activity.routeLoadingPanel.setVisibility(View.VISIBLE);
        this.activity.waitingPanel.setVisibility(View.GONE);
        this.activity.searchPoi(this.activity.destinationName);
    }

    /**
     * Runs through UberSelectDefaultTabRunnable on the UI thread and moves the wheel to its first
     * entry.
     */
    final void selectDefaultTab() {
        this.activity.wheelView.selectIndex(0);
    }
}

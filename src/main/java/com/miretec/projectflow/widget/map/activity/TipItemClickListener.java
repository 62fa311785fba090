/*
 * Runs when a suggestion row is picked. The name at that position fills priceText and searchEdit,
 * the mode panels are swapped to show busModePanel, and a POI search is started through the
 * activity. In travelMode 1 the pick becomes the destination and travelMode drops to 0. In mode 0,
 * pickingStart decides which end the pick fills, and a pick equal to the other end is rejected
 * with a message.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.support.log.Logger;

import java.util.List;

/**
 * Applies a picked search tip as a route start or end, depending on travelMode and pickingStart.
 */
class TipItemClickListener implements AdapterView.OnItemClickListener {
    final InputTipsListener outer;
    /**
     * Same list the adapter displays, so position indexes it directly.
     */
    final List tips;

    TipItemClickListener(InputTipsListener outer, List tips) {
        this.outer = outer;
        this.tips = tips;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.clearSearchTips();
        String address = (String) this.tips.get(position);
        this.outer.activity.priceText.setText(address);
        this.outer.activity.searchEdit.setText(address);
        this.outer.activity.walkModePanel.setVisibility(View.GONE);
        this.outer.activity.hideModePanels();
        this.outer.activity.busModePanel.setVisibility(View.VISIBLE);
        if (this.outer.activity.travelMode == 1) {
            this.outer.activity.toPlace = address;
            // The search runs on tipText's text while the picked name waits in toPlace as the
            // destination.
            this.outer.activity.searchPoi(this.outer.activity.tipText.getText().toString());
            this.outer.activity.travelMode = 0;
        } else {
            // Any travelMode other than 0 or 1 stops here, after only the panel changes above.
            if (this.outer.activity.travelMode != 0)
                return;
            Logger.error("(mTo.getText().toString()" + this.outer.activity.toText.getText().toString());
            Logger.error("(mFrom.getText().toString()" + this.outer.activity.fromText.getText().toString());
            Logger.error("mAddressmAddressmAddress" + address);
            // the picked tip is the start of the route
            if (this.outer.activity.pickingStart) {
                // A start equal to toText shows the message, copies endPoint into startPoint and
                // toText into fromText, then re-selects the current tab so both ends match.
                if (this.outer.activity.toText.getText().toString().equals(address)) {
                    this.outer.activity.showMessage("路线规划的起点终点不能相同");
                    this.outer.activity.clearRouteResults();
                    this.outer.activity.startPoint = this.outer.activity.endPoint;
                    this.outer.activity.fromText.setText(this.outer.activity.toText.getText().toString());
                    this.outer.activity.selectTab(this.outer.activity.viewPager.getCurrentItem());
                } else {
                    // startPoint is cleared, toText becomes toPlace, and the picked name becomes
                    // the search query for the new start.
                    this.outer.activity.startPoint = null;
                    this.outer.activity.clearRouteResults();
                    this.outer.activity.toPlace = this.outer.activity.toText.getText().toString();
                    this.outer.activity.searchPoi(address);
                    return;
                }
            } else {
                // Mirror of the start case: a destination equal to fromText copies fromText into
                // toText and startPoint into endPoint.
                if (address.equals(this.outer.activity.fromText.getText().toString())) {
                    this.outer.activity.showMessage("路线规划的起点终点不能相同");
                    this.outer.activity.clearRouteResults();
                    this.outer.activity.toText.setText(this.outer.activity.fromText.getText().toString());
                    this.outer.activity.endPoint = this.outer.activity.startPoint;
                    this.outer.activity.selectTab(this.outer.activity.viewPager.getCurrentItem());
                } else {
                    // For a new destination the picked name goes into toPlace and the search runs
                    // on fromText's text, as in travelMode 1.
                    this.outer.activity.clearRouteResults();
                    this.outer.activity.toPlace = address;
                    this.outer.activity.searchPoi(this.outer.activity.fromText.getText().toString());
                    return;
                }
            }
        }
    }
}

/*
 * Caches the title view and nested route list of one BusRouteAdpter row so recycled rows skip
 * findViewById; the adapter fills both fields.
 */
package com.miretec.projectflow.widget.map.adapter;

import android.widget.TextView;

import com.miretec.projectflow.view.CustomfitListView;

/**
 * <pre>
 *     desc  : ViewHolder
 * </pre>
 */
class BusRouteViewHolder {
    final BusRouteAdpter adapter;
    TextView title;
    CustomfitListView routeList;

    BusRouteViewHolder(BusRouteAdpter adapter) {
        this.adapter = adapter;
    }
}

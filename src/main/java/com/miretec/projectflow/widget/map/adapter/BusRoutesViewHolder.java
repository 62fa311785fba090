/*
 * Holds the title and duration text views of one BusRoutesAdapter row, set once by the adapter
 * when the row is inflated.
 */
package com.miretec.projectflow.widget.map.adapter;

import android.widget.TextView;

/**
 * <pre>
 *     desc  : RoutesViewHolder
 * </pre>
 */
class BusRoutesViewHolder {
    final BusRoutesAdapter adapter;
    TextView title;
    TextView duration;

    BusRoutesViewHolder(BusRoutesAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Per-row holder for the guide list: NewGuideAdapter fills its title view and reuses it.
 */
package com.miretec.projectflow.chat.adapter;

import android.widget.TextView;

class GuideViewHolder {
    final NewGuideAdapter adapter;
    TextView titleView;

    GuideViewHolder(NewGuideAdapter adapter) {
        this.adapter = adapter;
    }
}

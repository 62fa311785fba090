/*
 * Bare holder for a tab card's icon and title; callers assign both views.
 */
package com.miretec.projectflow.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TabCardViewHolder {
    ImageView icon;
    TextView title;
    final TabCardListAdapter adapter;

    TabCardViewHolder(TabCardListAdapter adapter) {
        this.adapter = adapter;
    }
}

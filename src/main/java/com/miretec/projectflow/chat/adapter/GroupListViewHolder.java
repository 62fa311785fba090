/*
 * Plain holder for a group row's views; the constructor stores only the adapter, so callers fill
 * the view fields themselves.
 */
package com.miretec.projectflow.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class GroupListViewHolder {
    SimpleDraweeView avatar;
    TextView subtitle, name;
    ImageView icon;
    TextView badge;
    final GroupListAdapter adapter;

    GroupListViewHolder(GroupListAdapter adapter) {
        this.adapter = adapter;
    }
}

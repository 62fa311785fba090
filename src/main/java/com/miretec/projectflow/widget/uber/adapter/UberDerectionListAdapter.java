/*
 * Feeds a list widget from a list of names: each row inflates widget_uber_tip_item once and, when
 * the row is reused, only its label is set again.
 */
package com.miretec.projectflow.widget.uber.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretec.projectflow.R;

import java.util.List;

/**
 * Destination suggestions of the ride screen, one name a row.
 */
public class UberDerectionListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    private final List<String> names;

    public UberDerectionListAdapter(Context context, List<String> names) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its label is
        // cached in a ViewHolder tag. Otherwise the tag is reused and findViewById is skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_uber_tip_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.widget_uber_tip_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.label.setText(names.get(position));
        return convertView;
    }
}

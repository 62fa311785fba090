/*
 * Grid adapter over a list of entries. Each cell shows an entry's name and page in two text views,
 * which are found once and cached in a view holder. Text aligns to the end on even positions and
 * to the start on odd ones.
 */
package com.miretec.projectflow.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretec.projectflow.R;

import java.util.List;

public class ThanksAdapter extends BaseAdapter {
    protected Context context;
    private List<ThanksEntry> names;
    private LayoutInflater inflater;

    public ThanksAdapter(Context cxt, List<ThanksEntry> names) {
        this.context = cxt;
        this.names = names;
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public Object getItem(int position) {
        return this.names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThanksViewHolder holder;
        // A new view is inflated only when no recycled view is given, and recycled views carry
        // their holder as the tag.
        if (convertView == null) {
            holder = new ThanksViewHolder();
            convertView = inflater.inflate(R.layout.ea, null);

            holder.valueView = (TextView) convertView.findViewById(R.id.ui);
            holder.labelView = (TextView) convertView.findViewById(R.id.uh);

            convertView.setTag(holder);
        } else {
            holder = (ThanksViewHolder) convertView.getTag();
        }

        ThanksEntry entry = names.get(position);
        if (entry != null) {
            if (holder.labelView != null && holder.valueView != null) {
                // Alignment alternates by index, so position 0 aligns to the end and position 1 to
                // the start. With the activity's 14 leading fillers, the first parsed entry sits
                // at position 14 and aligns to the end.
                if (position % 2 == 0) {
                    holder.labelView.setGravity(Gravity.END);
                    holder.valueView.setGravity(Gravity.END);
                } else {
                    holder.labelView.setGravity(Gravity.START);
                    holder.valueView.setGravity(Gravity.START);
                }

                holder.labelView.setText(entry.name);
                holder.valueView.setText(entry.page);
            }
        }
        return convertView;
    }
}

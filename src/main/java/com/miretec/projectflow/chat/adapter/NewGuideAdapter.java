/*
 * Shows an array of guide strings as a list, one text row per entry. getView inflates a row only
 * when no recycled view is given, caching its title view in a GuideViewHolder stored as the view's
 * tag, and then sets the entry's text.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretec.projectflow.R;

public class NewGuideAdapter extends BaseAdapter {

    private Context context;
    private String[] guides;

    public NewGuideAdapter(Context context, String[] guides) {
        this.context = context;
        this.guides = guides;
    }

    @Override
    public int getCount() {
        // A null array yields an empty list rather than an exception.
        return guides == null ? 0 : guides.length;
    }

    @Override
    public Object getItem(int position) {
        return guides[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder;
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the title view is looked up once and then kept in the
            // holder.
            convertView = inflater.inflate(R.layout.di, null);
            holder = new GuideViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.sz);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }

        String guide = (String) getItem(position);
        holder.titleView.setText(guide);
        return convertView;
    }
}

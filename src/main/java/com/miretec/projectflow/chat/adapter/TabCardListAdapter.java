/*
 * Shows message codes as rows with an icon and a fixed title. getView builds or reuses a row whose
 * TabCardViewHolder sits in the view's tag, picks the icon and title from the code, and for codes
 * 1 to 3 raises the icon to full opacity when MessageRegistry reports that code registered. The
 * title is shown or hidden by a flag set at construction or through changeTextVisible.
 */
package com.miretec.projectflow.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.message.MessageCode;
import com.miretec.projectflow.message.MessageRegistry;

import java.util.List;

public class TabCardListAdapter extends BaseAdapter {
    Activity activity;
    private List<MessageCode> list;
    private Context context;
    private boolean mIsShowText = false;

    public TabCardListAdapter(Context context, List<MessageCode> list, boolean mIsShowText) {
        this.context = context;
        this.list = list;
        // Throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
        this.mIsShowText = mIsShowText;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabCardViewHolder holder;
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.e9, null);
            holder = new TabCardViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.u4);
            holder.title = (TextView) convertView.findViewById(R.id.u5);
            convertView.setTag(holder);
        } else {
            holder = (TabCardViewHolder) convertView.getTag();
        }

        final MessageCode code = (MessageCode) getItem(position);

        // Codes outside 0 to 3 match no case and keep the icon and title the reused row already
        // showed.
        switch(code.getCode()) {
            case 0:
                holder.icon.setImageResource(R.drawable.fa);
                holder.title.setText("订单列表");
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.ix);
                holder.title.setText("Uber叫车");
                if (MessageRegistry.isRegistered(1)) {
                    holder.icon.setAlpha(255);
                }
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.f_);
                holder.title.setText("地图导航");
                if (MessageRegistry.isRegistered(2)) {
                    holder.icon.setAlpha(255);
                }
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.iw);
                holder.title.setText("音乐");
                if (MessageRegistry.isRegistered(3)) {
                    holder.icon.setImageAlpha(255);
                }
                break;
        }
        // Applied on every bind, so recycled rows pick up the current flag.
        if (mIsShowText) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only stores the flag; rows change when the list next calls getView, such as after
     * notifyDataSetChanged.
     */
    public void changeTextVisible(boolean mIsShowText) {
        this.mIsShowText = mIsShowText;
    }
}

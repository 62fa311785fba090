/*
 * Lists candidate bus paths, one row each, showing the joined names of the bus lines ridden and a
 * string formatted from duration and walking distance. getExView inflates a row once, keeps its
 * two text views in a BusRoutesViewHolder tag, and rebinds them from mList on every call.
 * getBusPathName and getTime turn a BusPath into those two strings.
 */
package com.miretec.projectflow.widget.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.AdapterBase;

import java.util.Locale;

// 所有公交路线列表的适配器
public class BusRoutesAdapter extends AdapterBase<BusPath> {
    private LayoutInflater mInflater;
    private Context mContext;

    public BusRoutesAdapter(Context context) {
        this.mContext = context;
        mInflater =LayoutInflater.from(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        BusRoutesViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent and only for fresh rows; a recycled row arrives with its
            // holder already in the tag.
            convertView = mInflater.inflate(R.layout.ay,null);
            viewHolder = new BusRoutesViewHolder(this);
            viewHolder.title = (TextView) convertView.findViewById(R.id.ie);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.ig);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BusRoutesViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing its previous path.
        if (mList.get(position) != null) {
            viewHolder.title.setText(getBusPathName(mList.get(position)));
            // R.string.e5 receives the getTime text and then the walk distance truncated to an
            // int, so 350.8 becomes 350.
            viewHolder.duration.setText(String.format(Locale.getDefault(),mContext.getResources().getString(R.string.e5),
                    getTime((int) mList.get(position).getDuration()),
                    (int) (mList.get(position).getWalkDistance())));
        }
        return convertView;

    }

    private String getBusPathName(BusPath busPath) {
        StringBuilder busPathName = new StringBuilder();
        // Steps without a bus line add nothing, and a dash goes only between names. For example,
        // steps walk, A, walk, B give "A-B", and a path with no bus line gives "".
        for (BusStep busStep: busPath.getSteps()) {
            RouteBusLineItem busline = busStep.getBusLine();
            if (busline != null) {
                if (busPathName.length() > 0) {
                    busPathName.append("-");
                }
                String s = busline.getBusLineName();
                busPathName.append(s);
            }
        }
        return busPathName.toString();
    }

    private String getTime(int second){
        // Seconds split into hours and leftover minutes, and any remaining seconds are dropped.
        // For example, 5400 gives 1时30分, 3600 gives 1时, and anything under 60 gives an empty
        // string.
        int h = second / 3600;
        int m = (second % 3600) / 60;
        String result = (h == 0 ? "" : h + "时")
                + (m == 0 ? "" : m + "分");
        return result;
    }
}

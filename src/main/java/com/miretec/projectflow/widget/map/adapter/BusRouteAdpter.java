/*
 * Renders one row per RouteSection, showing a title from the section's name and a nested list of
 * its details. AdapterBase supplies the backing mList and routes each row request to getExView.
 * getExView inflates a row once and caches its two child views in a BusRouteViewHolder stored as
 * the view's tag. On every call it rebinds both views from the item at that position.
 */
package com.miretec.projectflow.widget.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.AdapterBase;
import com.miretec.projectflow.view.CustomfitListView;
import com.miretec.projectflow.widget.map.model.RouteSection;

/**
 * <pre>
 *     desc  : 适配器
 * </pre>
 */
public class BusRouteAdpter extends AdapterBase<RouteSection> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayAdapter mAdpter;

    public BusRouteAdpter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        BusRouteViewHolder busRouteViewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so layout params from the row XML root are not
            // applied. This branch runs only for fresh rows; recycled rows reuse the holder
            // through the tag.
            convertView = mInflater.inflate(R.layout.ax, null);
            busRouteViewHolder = new BusRouteViewHolder(this);
            busRouteViewHolder.title = (TextView) convertView.findViewById(R.id.ib);
            busRouteViewHolder.routeList = (CustomfitListView) convertView.findViewById(R.id.ic);
            convertView.setTag(busRouteViewHolder);
        } else {
            busRouteViewHolder = (BusRouteViewHolder) convertView.getTag();
        }
        // A null item skips binding, so a recycled row keeps the title and details of whatever
        // item it showed before.
        if (mList.get(position) != null) {
            // A new ArrayAdapter is built on every bind. It puts each detail's toString() into the
            // R.id.i_ text view of an R.layout.aw row.
            mAdpter = new ArrayAdapter<>(mContext, R.layout.aw, R.id.i_, mList.get(position).getDetails());
            busRouteViewHolder.routeList.setAdapter(mAdpter);
            busRouteViewHolder.title.setText(mList.get(position).getName());
        }
        return convertView;
    }
}

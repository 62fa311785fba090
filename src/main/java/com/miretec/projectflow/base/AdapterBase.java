/*
 * Adapter base that keeps its rows in mList and answers count, item and id from that list. getView
 * leaves row building to the subclass's getExView, and setData replaces the list and redraws.
 */
package com.miretec.projectflow.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses only build the row view.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<T>();

    public void setData(List<T> list) {
        // A null list becomes a new empty list, so getCount returns 0 instead of throwing. A
        // non-null list is held by reference, so later changes the caller makes to it show up at
        // the next redraw.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // Throws for a position outside mList, like List.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);
}

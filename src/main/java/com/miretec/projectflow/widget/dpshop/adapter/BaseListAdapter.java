/*
 * Backs a BaseAdapter with a raw List that supplies count and items. getView asks the subclass's
 * getHolder for a holder built around the recycled row, binds the item and returns the holder's
 * row view. addList appends a page and refreshes the list.
 */
package com.miretec.projectflow.widget.dpshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are bound by a ViewHolder: subclasses name the row layout and the
 * holder; addList appends a loaded page.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected List list;

    public BaseListAdapter(List list) {
        // A null list becomes an empty one, so getCount and addList work.
        this.list = list != null ? list : new ArrayList();
    }

    public abstract ViewHolder getHolder(View convertView);

    public abstract int getLayoutId();

    public void addList(List more) {
        if (more != null) {
            list.addAll(more);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row's place, not its item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getHolder(convertView);
        holder.bindData(getItem(position));
        return holder.getConvertView();
    }
}

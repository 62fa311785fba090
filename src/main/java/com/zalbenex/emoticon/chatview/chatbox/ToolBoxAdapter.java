/*
 * Adapts a list of ToolItem objects to grid cells, each inflated from item_tool_box with an icon
 * and a title. The list is set with setItems and read by reference, and a null list counts as
 * empty. Cell views are reused through a ToolItemViewHolder stored in each view's tag.
 */
package com.zalbenex.emoticon.chatview.chatbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenex.emoticon.IdRes;
import com.zalbenex.emoticon.LayoutIds;

import java.util.List;

class ToolBoxAdapter extends BaseAdapter {
    Context context;
    List<ToolItem> items;

    @Override
    public Object getItem(int i) {
        return getToolItem(i);
    }

    public ToolBoxAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ToolItem> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list lets the grid render empty before setData is called.
        return items != null ? items.size() : 0;
    }

    public ToolItem getToolItem(int i){
        // Gives null when no list is set. An out-of-range index still throws from List.get.
        return items!=null ? items.get(i):null;
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stops matching its item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflation and view lookup happen only for a new cell. Recycled cells reuse the holder
        // kept in their tag.
        if(view==null){
            view = View.inflate(context, LayoutIds.item_tool_box, null);
            ToolItemViewHolder holder = new ToolItemViewHolder();
            holder.titleView = (TextView)view.findViewById(IdRes.tool_text);
            holder.iconView = (ImageView)view.findViewById(IdRes.tool_img);
            view.setTag(holder);
        }
        ToolItemViewHolder holder = (ToolItemViewHolder)view.getTag();
        ToolItem item = getToolItem(i);
        // The icon is applied as the view's background, not its image source.
        if(holder!=null && item!=null){
            holder.iconView.setBackgroundResource(item.getIconRes());
            holder.titleView.setText(item.getTitle());
        }
        return view;
    }
}

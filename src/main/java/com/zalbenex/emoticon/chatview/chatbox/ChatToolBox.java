/*
 * Shows tool items in a grid whose column count comes from the screen width. Items are drawn by
 * ToolBoxAdapter, and a tap runs the item's action through ToolItemClickListener. setData replaces
 * the list and refreshes the grid.
 */
package com.zalbenex.emoticon.chatview.chatbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zalbenex.emoticon.ColorRes;
import com.zalbenex.emoticon.util.DensityUtil;
import com.zalbenex.emoticon.util.ScreenUtils;

import java.util.List;

public class ChatToolBox extends GridView {

    public ChatToolBox(Context context) {
        this(context, null);
    }

    public ChatToolBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatToolBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private static final int IMAGE_SIZE_DIP = 60;
    private static final int GRID_ITEM_WIDTH = 80;
    private ToolBoxAdapter adapter;

    private void init(){
        adapter = new ToolBoxAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(new ToolItemClickListener(this));
        setSelector(ColorRes.transparent);

        // Integer division drops the remainder. For example, with a 1080 px screen and an 80-dip
        // item width of 240 px, 1080/240 gives 4 columns. STRETCH_COLUMN_WIDTH then shares the
        // leftover 120 px among those columns.
        int screenwidth = ScreenUtils.getScreenWidth(this.getContext());
        int gridItemWidth = DensityUtil.dipToPx(getContext(), GRID_ITEM_WIDTH);
        DensityUtil.dipToPx(getContext(), IMAGE_SIZE_DIP);
        int nCols = screenwidth/gridItemWidth;

        this.setNumColumns(nCols);
        this.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    /**
     * The list reference goes straight to the adapter without a copy, so later edits to it show
     * after the next refresh. A null list leaves the grid empty.
     */
    public void setData(List<ToolItem> items){
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}

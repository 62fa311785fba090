/*
 * Builds its layout in code: a pager of emoticon pages sits above a fixed-height row of
 * equal-width tab labels, and both are filled from the tabs EmoticonManager holds. The pager keeps
 * every tab's pages in one sequence, so switchTab turns a tab index into a page position by adding
 * up page counts.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalbenex.emoticon.DimenRes;
import com.zalbenex.emoticon.IdRes;
import com.zalbenex.emoticon.data.EmoticonTab;
import com.zalbenex.emoticon.util.EmoticonManager;

import java.util.List;

/**
 * 表情面板：表情分页和下方的分组标签（最近、默认）
 */
public class EmotionView extends LinearLayout {
    private final EmoticonViewPager viewPager;
    private final LinearLayout tabBar;

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new EmoticonViewPager(context);
        viewPager.setId(IdRes.emotionViewPager);
        // A height of 0 with weight 1 gives the pager whatever height the tab bar leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setId(IdRes.emotionLinearLayout);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(DimenRes.stickers_height)));
    }

    /**
     * EmoticonManager.initTabs must have run: the pages and the tab labels come from its tabs.
     */
    public void setEmotionClickListener(EmotionClickListener listener) {
        viewPager.init(listener);
        // Clearing first lets this be called again without duplicating labels. Each label's click
        // listener carries its own tab index.
        tabBar.removeAllViews();
        List<EmoticonTab> tabs = EmoticonManager.getInstance(getContext()).getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            StickerItem tab = new StickerItem(getContext(), tabs.get(i).getTitle());
            tab.setOnClickListener(new TabClickListener(this, i));
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Shows the first page of the tab: the pager holds the pages of all tabs in tab order.
     */
    public void switchTab(int tabIndex) {
        List<EmoticonTab> tabs = EmoticonManager.getInstance(getContext()).getTabs();
        int position = 0;
        for (int i = 0; i < tabIndex; i++) {
            // Skips the pages of every tab before tabIndex. With tabs of 2 and 3 pages, tab 1
            // starts at page 2 and tab 2 at page 5. tabIndex must not exceed the number of tabs,
            // or get throws.
            position += tabs.get(i).getPages().size();
        }
        viewPager.setCurrentItem(position);
    }

    public void modifyEmotionDataList(EmoticonTab tab, int tabIndex) {
        viewPager.modifyData(tabIndex, tab);
    }
}

/*
 * A ViewPager that lays the pages of every emoticon tab end to end. It tells a GroupChangeListener
 * whether a newly selected page lies in another tab or is just another page of the same tab. init
 * must run before modifyData, because init creates the adapter. setAdapter attaches a
 * PagerChangeListener, which calls checkPageChange and then stores lastPosition for the next
 * comparison.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zalbenex.emoticon.chatview.emoticon.adapter.BaseEmoticonAdapter;
import com.zalbenex.emoticon.chatview.emoticon.adapter.EmoticonAdapter;
import com.zalbenex.emoticon.data.EmoticonTab;
import com.zalbenex.emoticon.util.EmoticonManager;

public class EmoticonViewPager extends ViewPager{
	private EmotionClickListener emotionClickListener;
	private GroupChangeListener changeListener;
	private BaseEmoticonAdapter adapter;
    public EmoticonViewPager(Context context) {
        super(context);

    }

    public EmoticonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * Starts on the second page of the combined sequence and keeps up to four pages on each side
	 * alive.
	 */
	public void init(EmotionClickListener emotionClickListener){
        this.emotionClickListener = emotionClickListener;
        initAdapter();
        setCurrentItem(1);
        setOffscreenPageLimit(4);
    }

    public void modifyData(int position, EmoticonTab tab){
        adapter.updatePage(position,tab);
    }

    private void initAdapter() {
        adapter = new EmoticonAdapter(getContext(),this, emotionClickListener);

        setAdapter(adapter);
    }

    public void setPageChangeListener(GroupChangeListener listener){
        changeListener = listener;
    }

    /**
     * Position of the previous selection. The starting value of -1 makes the first selection
     * inside the first tab count as a tab change, because -1 minus 0 is below 0.
     */
    int lastPosition = -1;

    public void setAdapter(BaseEmoticonAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        setOnPageChangeListener(new PagerChangeListener(this));
    }

    /**
     * Walks the tabs, adding up page counts until the position falls inside one. With tabs of 3
     * and 5 pages, position 4 skips tab 0 (3 is not above 4), then fits tab 1 as local page 1. If
     * lastPosition was 2, then 2-3<0 gives groupChangeTo(1, 1, 5). If it was 5, then 5-3=2 lies
     * inside the tab and gives pagerChangeTo(1). A position past the total fires no callback.
     */
    public void checkPageChange(int position) {
        if (changeListener != null) {
            int count = 0;
            for (int i = 0; i < EmoticonManager.getInstance(getContext()).getTabs().size(); i++) {
                int pageCount = EmoticonManager.getInstance(getContext()).getTabs().get(i).getPages().size();
                if (count + pageCount > position) { // index in this group
                    if (lastPosition - count >= pageCount) {
                        changeListener.groupChangeTo(i, position - count, pageCount);
                    } else if (lastPosition - count < 0) {
                        changeListener.groupChangeTo(i, position - count, pageCount);
                    } else {
                        changeListener.pagerChangeTo(position - count);
                    }
                    break;
                }
                count += pageCount;
            }
        }
    }

}

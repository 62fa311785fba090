/*
 * Pager adapter for custom emoticons. It inflates each page's grid from the bx_emotion layout,
 * wires the shared click listener into it, and pairs it with a CustomListAdapter, which binding
 * points at an EmoticonPage through setPage. updatePage repoints the adapter recorded for position
 * 0 at the first page of a tab.
 */
package com.zalbenex.emoticon.chatview.emoticon.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.zalbenex.emoticon.LayoutIds;
import com.zalbenex.emoticon.chatview.emoticon.EmotionClickListener;
import com.zalbenex.emoticon.chatview.emoticon.FaceGridView;
import com.zalbenex.emoticon.data.EmoticonPage;
import com.zalbenex.emoticon.data.EmoticonTab;

/**
 * 表情界面适配器
 */
public class CustomEmoticonAdapter extends BaseEmoticonAdapter{

    /**
     * Holds only the most recently created grid; each page still gets its own grid from
     * createGridView.
     */
    private FaceGridView gridView ;


    @Override
    public BaseListAdapter createListAdapter(int position) {
        return newCustomListAdapter(position);
    }

    @Override
    public BaseListAdapter bindListAdapter(BaseListAdapter listAdapter, EmoticonPage emoticonPage) {
        return bindCustomPage(((CustomListAdapter)listAdapter), emoticonPage);
    }

    protected CustomEmoticonAdapter(Context context, ViewPager viewPager, EmotionClickListener emotionListener) {
        super(context, viewPager, emotionListener);
    }



    @Override
    public FaceGridView createGridView() {

        // Inflated without a parent; instantiateItem adds it to the pager container.
        gridView = (FaceGridView) LayoutInflater.from(context).inflate(LayoutIds.bx_emotion, null, false);

        // 取消ListView的滚动效果
        gridView.setScrollContainer(false);

        // 设置监听器
        gridView.setEmotionClickListener(emotionListener);

        return gridView;
    }

    public CustomListAdapter newCustomListAdapter(int position) {
        // The position is not used; the page is supplied later by bindCustomPage.
        return new CustomListAdapter(this);
    }

    public CustomListAdapter bindCustomPage(CustomListAdapter listAdapter, EmoticonPage emoticonPage) {
        listAdapter.setPage(emoticonPage);
        return listAdapter;
    }

    @Override
    protected void onGridConfigured(FaceGridView gridView, int height, int width) {
        super.onGridConfigured(gridView, height, width);
    }



    @Override
    public void updatePage(int position, EmoticonTab emoticonTab) {
        // Null until position 0 has been instantiated. The position argument is not used, and
        // setPage redraws the grid through notifyDataSetChanged.
        if (firstListAdapter != null) {
            bindCustomPage((CustomListAdapter) firstListAdapter, emoticonTab.getPages().get(0));
        }
    }
}

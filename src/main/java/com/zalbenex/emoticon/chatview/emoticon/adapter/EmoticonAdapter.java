package com.zalbenex.emoticon.chatview.emoticon.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.zalbenex.emoticon.LayoutIds;
import com.zalbenex.emoticon.chatview.emoticon.EmotionClickListener;
import com.zalbenex.emoticon.chatview.emoticon.FaceGridView;
import com.zalbenex.emoticon.data.EmoticonPage;
import com.zalbenex.emoticon.data.EmoticonTab;
import com.zalbenex.emoticon.util.EmoticonManager;

/**
 * 表情分页适配器
 */
public class EmoticonAdapter extends BaseEmoticonAdapter {

    /**
     * Only the most recently created grid; each createGridView call overwrites it.
     */
    private FaceGridView gridView;

    @Override
    public BaseListAdapter createListAdapter(int position) {
        return newEmoticonListAdapter(position);
    }

    @Override
    public BaseListAdapter bindListAdapter(BaseListAdapter listAdapter, EmoticonPage emoticonPage) {
        return bindEmoticonPage(((EmoticonListAdapter)listAdapter), emoticonPage);
    }

    public EmoticonAdapter(Context context, ViewPager viewPager, EmotionClickListener emotionListener) {
        super(context, viewPager, emotionListener);


    }

    @Override
    public FaceGridView createGridView() {
        gridView = (FaceGridView) LayoutInflater.from(context).inflate(LayoutIds.bx_emotion, null, false);
        // 取消ListView的滚动效果
        gridView.setScrollContainer(false);
        // 设置监听器
        gridView.setEmotionClickListener(emotionListener);

        return gridView;
    }

    /**
     * The pageIndex stored here is the page the adapter is built for; binding a page updates it.
     */
    public EmoticonListAdapter newEmoticonListAdapter(int position) {
        EmoticonListAdapter emoticonListAdapter = new EmoticonListAdapter(this, position);
        return emoticonListAdapter;
    }

    /**
     * Uses assignPage, which does not notify. instantiateItem sets the adapter on the grid right
     * afterwards, and that loads the data. pageIndex becomes the bound page's index, which
     * updatePage checks.
     */
    public EmoticonListAdapter bindEmoticonPage(EmoticonListAdapter listAdapter, EmoticonPage emoticonPage) {

        listAdapter.assignPage(emoticonPage);
        listAdapter.pageIndex = EmoticonManager.getInstance(context).collectPages().indexOf(emoticonPage);
        return listAdapter;
    }


    @Override
    protected void onGridConfigured(FaceGridView gridView, int height, int width) {
        super.onGridConfigured(gridView, height, width);
    }



    /**
     * Ignores position and refreshes only page 0, with a notify, because that page may already be
     * on screen.
     */
    @Override
    public void updatePage(int position, EmoticonTab emoticonTab) {
        if (firstListAdapter != null) {
            // A recycled adapter takes the index of the page it is bound to. The one stored as
            // first may therefore show another page by now, and this check skips it.
            if (((EmoticonListAdapter) firstListAdapter).pageIndex == 0) {
                ((EmoticonListAdapter) firstListAdapter).setPage(emoticonTab
                        .getPages().get(0));
            }
        }
    }
}

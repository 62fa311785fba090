/*
 * Routes a tap on a grid cell to the pager adapter's EmotionClickListener and then to its
 * onEmoticonClicked hook; nothing happens when no listener is set.
 */
package com.zalbenex.emoticon.chatview.emoticon.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;

/**
 * 表情页条目点击监听
 */
class PageItemClickListener implements AdapterView.OnItemClickListener {

    final BaseEmoticonAdapter owner;

    final BaseListAdapter pageAdapter;

    final int pageIndex;

    PageItemClickListener(BaseEmoticonAdapter owner, BaseListAdapter pageAdapter, int pageIndex) {
        this.owner = owner;
        this.pageAdapter = pageAdapter;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (owner.emotionListener != null) {
            // A UNIQUE item reports the page's selected emoticon as a long click. Any other item
            // reports the emoticon at this position on the page fetched from EmoticonManager by
            // the captured index.
            if (pageAdapter.getItem(position).getType() == Emoticon
                    .EmoticonType.UNIQUE) {
                owner.emotionListener.onEmoticonLongClick(pageAdapter
                        .getPageItem().getSelectedEmoticon(), view, pageAdapter
                        .getPageItem().getCategory());
            } else {
                owner.emotionListener
                        .onEmoticonClick(EmoticonManager.getInstance(owner.context)
                                .collectPages().get(pageIndex).getEmoticons().get(position), view, pageAdapter
                                .getPageItem().getCategory());
            }
            // The hook receives the emoticon from the adapter's own page list, not the item
            // returned by getItem.
            owner.onEmoticonClicked(pageAdapter.getPageItem().getEmoticons().get(position), view);
        }
    }
}

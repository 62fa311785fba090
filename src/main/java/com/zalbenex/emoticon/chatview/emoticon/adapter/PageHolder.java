/*
 * Pairs a page's grid with its list adapter; the pager adapter returns it from instantiateItem and
 * reuses it after destroyItem.
 */
package com.zalbenex.emoticon.chatview.emoticon.adapter;

import com.zalbenex.emoticon.chatview.emoticon.FaceGridView;

/**
 * 表情页的视图与数据适配器
 */
public class PageHolder {

    final BaseEmoticonAdapter owner;

    FaceGridView gridView;

    BaseListAdapter listAdapter;

    protected PageHolder(BaseEmoticonAdapter owner) {

        this.owner = owner;
    }

}

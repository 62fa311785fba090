/*
 * Base for the list adapters that fill one emoticon grid page, each keeping the pager adapter that
 * owns it.
 */
package com.zalbenex.emoticon.chatview.emoticon.adapter;

import android.widget.BaseAdapter;

import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.data.EmoticonPage;

/**
 * 表情页数据适配器基类
 */
public abstract class BaseListAdapter extends BaseAdapter {

    final BaseEmoticonAdapter owner;

    public BaseListAdapter(BaseEmoticonAdapter owner) {

        this.owner = owner;
    }

    /**
     * Final, so every subclass returns a typed Emoticon through getEmoticonItem.
     */
    @Override
    public final Emoticon getItem(int position) {
        return getEmoticonItem(position);
    }

    public abstract Emoticon getEmoticonItem(int position);

    public abstract EmoticonPage getPageItem();


}

/*
 * Feeds one grid page of emoticons and tracks which page index it currently shows. Two setters
 * exist: setPage swaps the page and notifies the grid, while assignPage only swaps it, for when
 * the grid picks up the data itself once the adapter is set. getView builds a square cell with the
 * emoticon's resource image and, if present, its name.
 */
package com.zalbenex.emoticon.chatview.emoticon.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbenex.emoticon.IdRes;
import com.zalbenex.emoticon.LayoutIds;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.data.EmoticonPage;
import com.zalbenex.emoticon.util.ScreenUtils;

/**
 * 表情列表adapter
 */
class EmoticonListAdapter extends BaseListAdapter {

    /**
     * Null until a setter runs; getCount treats null as an empty page.
     */
    private EmoticonPage page;

    final EmoticonAdapter owner;

    /**
     * The page the adapter shows: set at construction and again when it is bound to another page;
     * updatePage relies on it.
     */
    public int pageIndex;

    @Override
    public EmoticonPage getPageItem() {
        return page;
    }


    public EmoticonListAdapter(EmoticonAdapter owner, int pageIndex) {
        super(owner);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    /**
     * Notifies observers, so a grid already showing this adapter redraws.
     */
    public void setPage(EmoticonPage page) {
        this.page = page;

        notifyDataSetChanged();
    }

    /**
     * Sends no notification, so the caller must attach or refresh the adapter afterwards for the
     * grid to show the page.
     */
    public void assignPage(EmoticonPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        if (page == null || page.getEmoticons() == null) {
            return 0;
        }
        return page.getEmoticons().size();
    }

    @Override
    public Emoticon getEmoticonItem(int position) {

        // When a selected emoticon is set, it replaces the last cell: for 8 emoticons, position 7
        // yields the selected one.
        if ((position == page.getEmoticons().size()-1)
                && (page.getSelectedEmoticon() != null)) {
            return page.getSelectedEmoticon();
        }

        return page.getEmoticons().get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated anew on each call and convertView is ignored, so no state carries
        // over from a recycled view.
        convertView = LayoutInflater.from(owner.context).inflate(
                LayoutIds.emoticon_item, parent, false);
        // 设置网格项大小
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ScreenUtils.getGridItemWidth(owner.context),
                ScreenUtils.getGridItemWidth(owner.context));
        // The cell is sized by getGridItemWidth on both axes, so it is square.
        convertView.setLayoutParams(params);
        convertView.setVisibility(View.VISIBLE);

        SimpleDraweeView ivEmoticonPic = (SimpleDraweeView) convertView.findViewById(IdRes.emo_pic);
        TextView txtEmoticonTxt = (TextView) convertView.findViewById(IdRes.emo_txt);

        ivEmoticonPic.setImageURI(Uri.parse("res:///" + getEmoticonItem(position).getResId()));
        ivEmoticonPic.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(getEmoticonItem(position).getName())) {
            txtEmoticonTxt.setText(getEmoticonItem(position).getName());
        }

        return convertView;
    }
}

/*
 * Backs a three-column image picker grid: setData supplies the image URLs, and select toggles one
 * URL in the selection, reporting each change to an ImageActionListener. Selection is capped by
 * maxNum, and images passed as pre-selected to setData(data, selected) raise the cap so they do
 * not use up the quota. After a toggle only the visible cell for that URL is re-bound, through the
 * GridView recorded in getView.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.miretec.projectflow.R;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private ImageActionListener selectListener;
    private LayoutInflater inflater;

    /**
     * Recorded on each getView call; notifySingle does nothing until a cell has been bound.
     */
    private GridView gridView;

    private List<String> mImages = new ArrayList<>();
    List<String> mSelectedImages = new ArrayList<>();
    /**
     * Selection cap, clamped to 0..9 by setMaxNum and raised by one for each pre-selected image.
     */
    private int maxNum = 9;
    private int preselectedNum = 0;
    /**
     * Row height for each cell: the width given to the constructor split across three columns, so
     * 1080 gives 360.
     */
    final int mGridWidth;

    IImageLoader loader;

    public ImageGridAdapter(Context context, ImageActionListener listener, int width) {
        selectListener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGridWidth = width / 3;
        loader = SupportManager.getImageLoader();
    }

    /**
     * Clamps the cap, so 12 becomes 9 and -3 becomes 0, and forgets earlier pre-selections so
     * setData does not subtract them again.
     */
    public void setMaxNum(int num) {
        if (num > 9) {
            num = 9;
        } else if (num < 0) {
            num = 0;
        }
        maxNum = num;
        preselectedNum = 0;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Toggles the URL. A new URL is added only while fewer than maxNum are selected; when the cap
     * is reached nothing changes and the listener's onSelectionCleared is called.
     */
    public void select(String url) {
        if (mSelectedImages.contains(url)) {
            mSelectedImages.remove(url);
            selectListener.onImageRemoved(url);
            notifySingle(url);
        } else if (mSelectedImages.size() < maxNum) {
            mSelectedImages.add(url);
            selectListener.onImageSelected(url);
            notifySingle(url);
        } else {
            selectListener.onSelectionCleared();
        }
    }

    /**
     * Re-binds only the cell that shows url, and only when it is on screen. The child index is its
     * position minus the first visible position: first visible 6 and the URL at index 8 give child
     * 2. Only the first match is refreshed.
     */
    private void notifySingle(String url) {
        if (gridView != null) {
            int first = gridView.getFirstVisiblePosition();
            int last = gridView.getLastVisiblePosition();
            int count = mImages.size();
            for (int i = 0; i < count; i++) {
                if (mImages.get(i) != null && mImages.get(i).equals(url) && i >= first && i <= last) {
                    View view = gridView.getChildAt(i - first);
                    getView(i, view, gridView);
                    break;
                }
            }
        }
    }

    public void select(int position) {
        select(mImages.get(position));
    }

    /**
     * Keeps only URLs present in the current data, and refreshes the grid only if at least one was
     * kept.
     */
    public void setDefaultSelected(List<String> selected) {
        mSelectedImages.clear();
        for (String url : selected) {
            if (mImages.contains(url)) {
                mSelectedImages.add(url);
            }
        }
        if (mSelectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<String> data) {
        mSelectedImages.clear();
        if (data != null && data.size() > 0) {
            // The caller's list is kept as it is, not copied. A later empty or null call replaces
            // it with a new empty list.
            mImages = data;
        } else {
            mImages = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    /**
     * A null list leaves everything unchanged. The previous pre-selection bonus is removed from
     * the cap before new pre-selections are counted. With a cap of 9 and two matching pre-selected
     * URLs, the cap becomes 11 and the user can still add 9.
     */
    public void setData(List<String> data, List<String> selected) {
        if (data == null) {
            return;
        }

        mSelectedImages.clear();
        if (data.size() > 0) {
            mImages = data;
        } else {
            mImages = new ArrayList<>();
        }
        maxNum -= preselectedNum;
        preselectedNum = 0;
        if (selected != null) {
            for (String select : selected) {
                if (mImages.contains(select)) {
                    mSelectedImages.add(select);
                    maxNum++;
                    preselectedNum++;
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return mImages;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is assumed to be a GridView and is kept for notifySingle.
        gridView = (GridView) parent;
        ImageGridHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.de, parent, false);
            // Gives new cells full column width and a height of mGridWidth, so with three columns
            // they are square.
            convertView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGridWidth));
            holder = new ImageGridHolder(this, convertView);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bindImage(getItem(position));
        }

        return convertView;
    }
}

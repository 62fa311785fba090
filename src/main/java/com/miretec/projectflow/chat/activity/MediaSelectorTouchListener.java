/*
 * Item touch listener for the selected media RecyclerView. onInterceptTouchEvent always returns
 * false, so it never takes touches away from the children or from scrolling; the other hooks only
 * log or do nothing.
 */
package com.miretec.projectflow.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.miretec.support.log.Logger;

class MediaSelectorTouchListener implements RecyclerView.OnItemTouchListener {
    final MediaSelectorActivity activity;

    MediaSelectorTouchListener(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        Logger.warn("touch");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}

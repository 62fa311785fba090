/*
 * Drag-to-reorder support for the selected media strip. A move swaps the two paths in both the
 * adapter's list and the presenter's list, retags the two item views and notifies the adapter;
 * swipes only log.
 */
package com.miretec.projectflow.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.miretec.support.log.Logger;

import java.util.Collections;

class MediaSelectorDragCallback extends ItemTouchHelper.SimpleCallback {
    final MediaSelectorActivity activity;

    MediaSelectorDragCallback(MediaSelectorActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        Collections.swap(activity.selectedAdapter.getSelectedPaths(), fromPosition, toPosition);
        Collections.swap(((MediaSelectorPresenter) activity.presenter).getSelectedPaths(), fromPosition, toPosition);
        // Reads the presenter's list after its swap. If it held [a, b, c] and item 0 is dragged to
        // 1, it now holds [b, a, c]: fromPath is b and toPath is a, so the dragged view is tagged
        // a and the target b, which are the paths they show.
        String fromPath = (String) ((MediaSelectorPresenter) activity.presenter).getSelectedPaths().get(fromPosition);
        String toPath = (String) ((MediaSelectorPresenter) activity.presenter).getSelectedPaths().get(toPosition);
        viewHolder.itemView.setTag(toPath);
        target.itemView.setTag(fromPath);
        activity.selectedAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Logger.warn("onSwiped");
    }
}

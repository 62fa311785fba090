/*
 * Callback for list scroll positions, taking the same arguments as AbsListView's scroll callback.
 */
package com.miretec.projectflow.view;

import android.widget.AbsListView;

public interface ListScrollListener {

    /**
     * Parameters match AbsListView.OnScrollListener.onScroll.
     */
    void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}

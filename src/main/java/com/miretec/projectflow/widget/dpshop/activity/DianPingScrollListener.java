/*
 * Shows or hides two overlays on the list activity as the shop list scrolls. A top cover appears
 * whenever the list is scrolled away from its very top, and a bottom indicator appears whenever
 * content lies below the visible area.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;
import android.widget.AbsListView;

import com.miretec.projectflow.view.ListScrollListener;

class DianPingScrollListener implements ListScrollListener {

    final DianPingListNewActivity activity;

    DianPingScrollListener(DianPingListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Both tests are needed: the first item can be the first visible one yet be partly
        // scrolled off, which gives it a negative top.
        if (firstVisibleItem == 0 // 第一个item可见
                && view.getChildAt(0).getTop() == 0 // 第一个item top与父View的top一致
                ) {
            activity.top_cover.setVisibility(View.INVISIBLE);
        } else {
            activity.top_cover.setVisibility(View.VISIBLE);
        }
        // This is the bottom of the last visible child, which is compared with the list height to
        // tell whether that child is cut off.
        int last = view.getChildAt(visibleItemCount - 1).getBottom();
        int listViewHeight = view.getHeight();
        if (visibleItemCount == totalItemCount) { // 屏幕上所有项可见
            if (last > listViewHeight) { // bottom大于视图高度
                activity.dp_indicator.setVisibility(View.VISIBLE);
            } else {
                activity.dp_indicator.setVisibility(View.INVISIBLE);
            }
        } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) { // 屏幕上最后一个item可见
            if (last == listViewHeight) { // 最后一个bottom与父View的bottom一致, 已到最底
                activity.dp_indicator.setVisibility(View.INVISIBLE);
            } else {
                activity.dp_indicator.setVisibility(View.VISIBLE);
            }
        } else {
            activity.dp_indicator.setVisibility(View.VISIBLE);
        }
    }
}

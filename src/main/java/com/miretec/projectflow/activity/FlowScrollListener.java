/*
 * Scroll listener for the chat list. It clears input focus when the user starts dragging and
 * refreshes the activity's shadow while the activity is neither scrolling to the bottom nor
 * blurred. It also tells the chat item at the play position to change its video once that item's
 * visible percent is 10 or less. It reads the activity's flags and chat list directly rather than
 * the view it is given.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.widget.AbsListView;

import com.belnevio.videosupport.model.VideoChangeListener;
import com.belnevio.videosupport.util.ViewVisibility;

class FlowScrollListener implements AbsListView.OnScrollListener {
    final FlowActivity activity;

    FlowScrollListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View v = activity.getCurrentFocus();
            if (v != null) {
                v.clearFocus();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!activity.scrollingToBottom && !activity.blurred) {
            activity.updateShadow(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        View listViewCurrentPlayItem;
        // With goDown set, the first child is checked; otherwise the last visible child is
        // checked, e.g. 5 visible items means child index 4, unless fewer than 5 children exist
        // yet.
        if (activity.lv_chat.goDown) {
            listViewCurrentPlayItem = activity.lv_chat.getChildAt(0);
        } else {
            if (visibleItemCount > activity.lv_chat.getChildCount()) {
                // 在没有获取到chatview的子view的时候，不更新播放位置
                return;
            }
            listViewCurrentPlayItem = activity.lv_chat.getChildAt(visibleItemCount - 1);
        }

        if (listViewCurrentPlayItem != null
                && listViewCurrentPlayItem.getTag() != null
                && listViewCurrentPlayItem.getTag() instanceof VideoChangeListener) {
            int percent = ViewVisibility.getVisiblePercent(listViewCurrentPlayItem);
            if (percent <= 10) {
                ((VideoChangeListener) listViewCurrentPlayItem.getTag()).onVideoChanged();
            }
        }
    }
}

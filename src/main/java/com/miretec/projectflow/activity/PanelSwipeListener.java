/*
 * Turns swipe gestures into FlowActivity panel changes, using the visibility of the friend panel
 * and the ongoing-task panel as the state. onDown clears animating and stores the touch offset,
 * which a later left swipe passes to showFriendPanel.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import com.miretec.projectflow.view.GestureActionListener;

class PanelSwipeListener implements GestureActionListener {
    final FlowActivity activity;

    PanelSwipeListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDown(int offset) {
        activity.animating = false;
        activity.listOffset = offset;
    }

    @Override
    public void onSwipeLeft() {
        // A left swipe opens the friend panel when neither panel is visible, or when the friend
        // panel is up outside share mode; otherwise it closes a visible task panel.
        if (activity.rl_friend_part.getVisibility() != View.VISIBLE && activity.ll_on_going_task.getVisibility() != View.VISIBLE) {
            activity.showFriendPanel(activity.listOffset);
        } else if (activity.rl_friend_part.getVisibility() == View.VISIBLE && !activity.shareMode) {
            activity.showFriendPanel(activity.listOffset);
        } else if (activity.ll_on_going_task.getVisibility() == View.VISIBLE){
            activity.hideOnGoingTask(true);
        }
    }

    @Override
    public void onSwipeRight() {
        if (activity.rl_friend_part.getVisibility() != View.VISIBLE && activity.ll_on_going_task.getVisibility() != View.VISIBLE) {
            activity.showOnGoingTask();
        } else if (activity.rl_friend_part.getVisibility() == View.VISIBLE){
            activity.hideFriendPanel(true);
        }
    }

    @Override
    public void onSwipeUp() {
    }
}

/*
 * Debounced click handler that forwards each accepted tap to onBottomCancel on the activity given
 * at construction. The butterknife base class filters out quick repeat taps first.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final NewFriendActivity$$ViewBinder binder;
    final NewFriendActivity activity;

    CancelClickListener(NewFriendActivity$$ViewBinder binder, NewFriendActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBottomCancel();
    }
}

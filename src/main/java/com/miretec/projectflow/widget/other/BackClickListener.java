/*
 * Debounced click handler that forwards each accepted tap to onBottomOk on the activity given at
 * construction. The butterknife base class drops taps that repeat too quickly.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final NewFriendActivity$$ViewBinder binder;
    final NewFriendActivity activity;

    BackClickListener(NewFriendActivity$$ViewBinder binder, NewFriendActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBottomOk();
    }
}

/*
 * Debounced ButterKnife click listener that calls NewGroupOwnerActivity.ok on a tap; it stores the
 * view binder that created it along with the activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewGroupOwnerOkListener extends DebouncingOnClickListener {
    final NewGroupOwnerActivity$$ViewBinder binder;
    final NewGroupOwnerActivity activity;

    NewGroupOwnerOkListener(NewGroupOwnerActivity$$ViewBinder binder, NewGroupOwnerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.ok();
    }
}

/*
 * Routes a debounced click from a view wired by the list activity's view binder to the activity's
 * sendCard method.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DianPingListSendCardClickListener extends DebouncingOnClickListener {

    final DianPingListNewActivity$$ViewBinder binder;
    final DianPingListNewActivity activity;

    DianPingListSendCardClickListener(DianPingListNewActivity$$ViewBinder binder, DianPingListNewActivity activity) {

        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        // Only clicks that the debouncing base lets through reach this call.
        activity.sendCard();
    }
}

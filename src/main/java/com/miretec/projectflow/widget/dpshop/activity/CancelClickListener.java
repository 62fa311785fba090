/*
 * Forwards a debounced click from a view wired by the list activity's view binder to that
 * activity's cancel method.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {

    final DianPingListNewActivity$$ViewBinder binder;
    final DianPingListNewActivity activity;

    CancelClickListener(DianPingListNewActivity$$ViewBinder binder, DianPingListNewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base class calls this only for clicks it lets through, so rapid repeat
        // taps do not cancel twice.
        activity.cancel();
    }
}

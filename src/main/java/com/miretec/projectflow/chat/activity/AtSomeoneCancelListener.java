/*
 * Click listener, debounced by ButterKnife's DebouncingOnClickListener, that forwards a tap on its
 * bound view to AtSomeoneActivity.cancel; the view binder is stored beside the activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AtSomeoneCancelListener extends DebouncingOnClickListener {
    final AtSomeoneActivity$$ViewBinder binder;
    final AtSomeoneActivity activity;

    AtSomeoneCancelListener(AtSomeoneActivity$$ViewBinder binder, AtSomeoneActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.cancel();
    }
}

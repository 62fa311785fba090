/*
 * Debounced ButterKnife click listener that turns a tap on its bound view into
 * AtSomeoneActivity.atEveryOne; the binder reference is held next to the activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AtSomeoneEveryoneListener extends DebouncingOnClickListener {
    final AtSomeoneActivity$$ViewBinder binder;
    final AtSomeoneActivity activity;

    AtSomeoneEveryoneListener(AtSomeoneActivity$$ViewBinder binder, AtSomeoneActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.atEveryOne();
    }
}

/*
 * Debounced ButterKnife click listener whose tap calls AtSomeoneActivity.cancelSearch; it keeps
 * the AtSomeoneActivity$$ViewBinder that created it alongside the target activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AtSomeoneCancelSearchListener extends DebouncingOnClickListener {
    final AtSomeoneActivity$$ViewBinder binder;
    final AtSomeoneActivity activity;

    AtSomeoneCancelSearchListener(AtSomeoneActivity$$ViewBinder binder, AtSomeoneActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.cancelSearch();
    }
}

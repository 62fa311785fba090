/*
 * Debounced ButterKnife click listener that forwards a tap to VersionInfoActivity.cancel; it keeps
 * the VersionInfoActivity$$ViewBinder that created it next to the activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VersionInfoCancelListener extends DebouncingOnClickListener {
    final VersionInfoActivity$$ViewBinder binder;
    final VersionInfoActivity activity;

    VersionInfoCancelListener(VersionInfoActivity$$ViewBinder binder, VersionInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.cancel();
    }
}

/*
 * Debounced click handler for the logout screen's cancel button; ButterKnife's base class lets
 * only the first of rapid repeated clicks reach doClick, which calls onCancel.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogoutCancelClickListener extends DebouncingOnClickListener {
    final LogoutActivity$$ViewBinder binder;
    final LogoutActivity activity;

    LogoutCancelClickListener(LogoutActivity$$ViewBinder binder, LogoutActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onCancel();
    }
}

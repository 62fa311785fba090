/*
 * Butterknife click handler that calls ShareActivity.stopShare; repeat clicks arriving before the
 * debouncing base class re-enables are dropped, and the binder is only stored.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareStopClickListener extends DebouncingOnClickListener {
    final ShareActivity$$ViewBinder binder;
    final ShareActivity activity;

    ShareStopClickListener(ShareActivity$$ViewBinder binder, ShareActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.stopShare();
    }
}

/*
 * Butterknife click handler that calls PicShowActivity.savePic; the debouncing base class drops a
 * repeat click that arrives before it re-enables clicks. The binder is only kept as a field.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PicShowSaveClickListener extends DebouncingOnClickListener {
    final PicShowActivity$$ViewBinder binder;
    final PicShowActivity activity;

    PicShowSaveClickListener(PicShowActivity$$ViewBinder binder, PicShowActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.savePic();
    }
}

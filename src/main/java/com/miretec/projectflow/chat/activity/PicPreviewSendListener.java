/*
 * Debounced ButterKnife click listener that calls PicPreviewActivity.onSend on a tap; the view
 * binder is stored alongside the activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PicPreviewSendListener extends DebouncingOnClickListener {
    final PicPreviewActivity$$ViewBinder binder;
    final PicPreviewActivity activity;

    PicPreviewSendListener(PicPreviewActivity$$ViewBinder binder, PicPreviewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onSend();
    }
}

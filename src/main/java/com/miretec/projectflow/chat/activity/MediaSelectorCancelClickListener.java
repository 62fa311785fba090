/*
 * Debounced click handler for the media selector's cancel button; the ButterKnife base lets only
 * the first of quick repeated clicks reach doClick, which calls onClickCancel.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MediaSelectorCancelClickListener extends DebouncingOnClickListener {
    final MediaSelectorActivity$$ViewBinder binder;
    final MediaSelectorActivity activity;

    MediaSelectorCancelClickListener(MediaSelectorActivity$$ViewBinder binder, MediaSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickCancel();
    }
}

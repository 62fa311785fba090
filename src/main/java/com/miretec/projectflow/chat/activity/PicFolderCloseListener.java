/*
 * Debounced ButterKnife click listener whose tap calls PicFolderActivity.onClosed; the creating
 * view binder is held beside the target activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PicFolderCloseListener extends DebouncingOnClickListener {
    final PicFolderActivity$$ViewBinder binder;
    final PicFolderActivity activity;

    PicFolderCloseListener(PicFolderActivity$$ViewBinder binder, PicFolderActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClosed();
    }
}

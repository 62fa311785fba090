/*
 * Click handler that the activity's view binder creates; DebouncingOnClickListener drops clicks in
 * quick succession, and each accepted click calls takePhoto on the activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakePhotoClickListener extends DebouncingOnClickListener {
    final ChooseAvatarActivity$$ViewBinder binder;

    final ChooseAvatarActivity activity;

    TakePhotoClickListener(ChooseAvatarActivity$$ViewBinder binder, ChooseAvatarActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.takePhoto();
    }
}

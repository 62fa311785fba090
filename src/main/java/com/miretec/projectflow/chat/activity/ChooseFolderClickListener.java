/*
 * Click handler that the activity's view binder creates; DebouncingOnClickListener drops clicks
 * that come in quick succession, and each accepted click calls onClickChooseFolder on the
 * activity.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseFolderClickListener extends DebouncingOnClickListener {
    final ChooseAvatarActivity$$ViewBinder binder;

    final ChooseAvatarActivity activity;

    ChooseFolderClickListener(ChooseAvatarActivity$$ViewBinder binder, ChooseAvatarActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickChooseFolder();
    }
}

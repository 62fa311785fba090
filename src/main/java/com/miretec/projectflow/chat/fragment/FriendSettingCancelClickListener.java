/*
 * Click handler that the friend settings view binder creates for the bottom cancel control. The
 * debouncing base class drops taps until re-enabled, then doClick calls onBottomCancel.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendSettingCancelClickListener extends DebouncingOnClickListener {

    final FriendSettingFragment$$ViewBinder binder;
    final FriendSettingFragment fragment;

    FriendSettingCancelClickListener(FriendSettingFragment$$ViewBinder binder, FriendSettingFragment fragment) {

        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBottomCancel();
    }
}

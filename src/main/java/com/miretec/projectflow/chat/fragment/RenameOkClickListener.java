package com.miretec.projectflow.chat.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Created by the generated view binder. The debouncing base class ignores rapid repeat taps on OK.
 */
class RenameOkClickListener extends DebouncingOnClickListener {

    final RenameFragment$$ViewBinder binder;
    final RenameFragment fragment;

    RenameOkClickListener(RenameFragment$$ViewBinder binder, RenameFragment fragment) {

        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBottomOk();
    }
}

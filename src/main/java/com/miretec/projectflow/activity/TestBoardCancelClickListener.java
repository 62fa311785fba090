/*
 * Butterknife click handler that calls TestBoardActivity.cancel; the debouncing base class drops a
 * repeat click arriving before clicks re-enable. The binder is only stored.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TestBoardCancelClickListener extends DebouncingOnClickListener {
    final TestBoardActivity$$ViewBinder binder;
    final TestBoardActivity activity;

    TestBoardCancelClickListener(TestBoardActivity$$ViewBinder binder, TestBoardActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.cancel();
    }
}

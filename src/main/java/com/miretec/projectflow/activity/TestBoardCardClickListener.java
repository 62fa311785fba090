/*
 * Butterknife click handler that calls TestBoardActivity.clickCard; the debouncing base class
 * drops a repeat click arriving before clicks re-enable. The binder is only stored.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TestBoardCardClickListener extends DebouncingOnClickListener {
    final TestBoardActivity$$ViewBinder binder;
    final TestBoardActivity activity;

    TestBoardCardClickListener(TestBoardActivity$$ViewBinder binder, TestBoardActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickCard();
    }
}

package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Stateless shared click listener that forwards the clicked view to ThanksActivity.dispatchBlankClick.
 */
final class ThanksClickListener implements View.OnClickListener {
    private static final ThanksClickListener INSTANCE = new ThanksClickListener();

    private ThanksClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        ThanksActivity.dispatchBlankClick(view);
    }
}

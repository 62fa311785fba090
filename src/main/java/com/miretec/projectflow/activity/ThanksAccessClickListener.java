package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards clicks, with the activity, to ThanksActivity.dispatchCloseClick. Instances come only from
 * create, because the constructor is private.
 */
final class ThanksAccessClickListener implements View.OnClickListener {
    private final ThanksActivity activity;

    private ThanksAccessClickListener(ThanksActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ThanksActivity activity) {
        return new ThanksAccessClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        ThanksActivity.dispatchCloseClick(activity, view);
    }
}

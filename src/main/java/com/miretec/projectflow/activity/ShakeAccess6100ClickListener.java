package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards the clicked view to ShakeActivity.onBackClick. Instances come only
 * from create, because the constructor is private.
 */
final class ShakeAccess6100ClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeAccess6100ClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeAccess6100ClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}

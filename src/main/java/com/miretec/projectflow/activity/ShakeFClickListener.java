package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards the clicked view to ShakeActivity.searchAtm. Instances come only from create, because
 * the constructor is private.
 */
final class ShakeFClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeFClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeFClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchAtm(view);
    }
}

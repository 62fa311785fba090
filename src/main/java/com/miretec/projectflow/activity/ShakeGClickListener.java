package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards the clicked view to ShakeActivity.searchGasStation. Instances come only from create, because
 * the constructor is private.
 */
final class ShakeGClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeGClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeGClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchGasStation(view);
    }
}

package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards the clicked view to ShakeActivity.searchDrugstore. Instances come only
 * from create, because the constructor is private.
 */
final class ShakeAccess5800ClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeAccess5800ClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeAccess5800ClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchDrugstore(view);
    }
}

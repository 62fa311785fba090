/*
 * Click listener that passes the clicked view to ShakeActivity.searchCafe; instances come only
 * from create, because the constructor is private.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ShakeAccess5100ClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeAccess5100ClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeAccess5100ClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchCafe(view);
    }
}

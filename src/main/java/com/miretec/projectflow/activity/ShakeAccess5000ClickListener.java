/*
 * Click listener that passes the clicked view to ShakeActivity.searchSubway; instances come only
 * from create, because the constructor is private.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ShakeAccess5000ClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeAccess5000ClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeAccess5000ClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchSubway(view);
    }
}

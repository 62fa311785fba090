/*
 * Forwards a keyboard height change to BaseWidgetFragmentActivity.refreshInputPosition. The
 * activity installs it through setHeightCallback on each InputMethodChangeEvent, and
 * refreshInputPosition clears it again, so one install serves one height report.
 */
package com.miretec.projectflow.widget;

import com.miretec.projectflow.utils.KeyboardHeightCallback;

final class ActivityKeyboardCallback implements KeyboardHeightCallback {
    private final BaseWidgetFragmentActivity activity;

    private ActivityKeyboardCallback(BaseWidgetFragmentActivity activity) {
        this.activity = activity;
    }

    public static KeyboardHeightCallback create(BaseWidgetFragmentActivity activity) {
        return new ActivityKeyboardCallback(activity);
    }

    @Override
    public void onHeightChanged(int height) {
        activity.refreshInputPosition(height);
    }
}

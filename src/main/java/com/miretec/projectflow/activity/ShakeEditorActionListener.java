/*
 * Forwards TextView editor actions to ShakeActivity.onEditorAction and returns its boolean, which
 * tells the TextView whether the action was handled. Instances come only from create.
 */
package com.miretec.projectflow.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class ShakeEditorActionListener implements TextView.OnEditorActionListener {
    private final ShakeActivity activity;

    private ShakeEditorActionListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(ShakeActivity activity) {
        return new ShakeEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return activity.onEditorAction(textView, actionId, event);
    }
}

package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to ShareActivity.onTouch. Its return value tells the view whether the
 * event was consumed.
 */
final class ShareTouchListener implements View.OnTouchListener {
    private final ShareActivity activity;

    private ShareTouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(ShareActivity activity) {
        return new ShareTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.onTouch(view, motionEvent);
    }
}

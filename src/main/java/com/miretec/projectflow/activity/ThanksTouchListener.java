/*
 * Lets one touch listener serve every view it is attached to: all state comes from the view and
 * event arguments, so the singleton holds nothing per view.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * One shared stateless instance. ThanksActivity.dispatchGridTouch decides whether the touch is consumed.
 */
final class ThanksTouchListener implements View.OnTouchListener {
    private static final ThanksTouchListener INSTANCE = new ThanksTouchListener();

    private ThanksTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return ThanksActivity.dispatchGridTouch(view, motionEvent);
    }
}

/*
 * Swallows every touch on the view it is set on by returning true, so that view's own touch
 * handling never runs.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.MotionEvent;
import android.view.View;

class FourthTouchBlocker implements View.OnTouchListener {
    final LocationMapActivity activity;

    FourthTouchBlocker(LocationMapActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

package com.miretec.projectflow.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so it does not reach the views underneath.
 */
class ChoosePicTouchListener implements View.OnTouchListener {
    final ChoosePicFragment fragment;

    ChoosePicTouchListener (ChoosePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, including the first down, so ll_pic claims each whole
        // gesture.
        return true;
    }
}

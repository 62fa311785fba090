/*
 * Touch listener that finishes the activity on any touch event, including down. It returns false,
 * so the event is not consumed.
 */
package com.belnevio.videosupport.view;

import android.view.MotionEvent;
import android.view.View;

class FinishTouchListener implements View.OnTouchListener {
    final com.belnevio.videosupport.view.VideoShowActivity activity;

    FinishTouchListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        return false;
    }
}

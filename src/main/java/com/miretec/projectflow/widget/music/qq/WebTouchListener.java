package com.miretec.projectflow.widget.music.qq;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the web player closes the voice input first; the page still gets the touch.
 */
class WebTouchListener implements View.OnTouchListener {
    final QQMusicActivity activity;

    WebTouchListener(QQMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.applyStatusBarStyle();
        }
        return false;
    }
}

/*
 * Maps the record button's touches to recording. A press starts recording only if more than 1000
 * ms have passed since the last accepted press, while every release ends recording without any
 * filter. Example: presses at 0 ms and 800 ms start only one recording, yet both releases call
 * endRecording. It returns false, so the button still receives the events.
 */
package com.belnevio.videosupport.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

class RecordTouchListener implements View.OnTouchListener {
    final VideoSelectActivity activity;

    private long lastClickTime;

    RecordTouchListener(VideoSelectActivity activity) {
        this.activity = activity;
        this.lastClickTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long curClickTime = Calendar.getInstance().getTimeInMillis();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ((curClickTime - lastClickTime) > 1000) {
                    lastClickTime = curClickTime;
                    activity.beginRecording();
                }
                break;

            case MotionEvent.ACTION_UP:
                activity.endRecording();
                break;

            default:
                break;
        }
        return false;
    }

}

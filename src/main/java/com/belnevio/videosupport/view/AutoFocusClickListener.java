/*
 * Click listener, built through create, that forwards each click to the activity's
 * onAutoFocusClick, which then triggers a camera autofocus.
 */
package com.belnevio.videosupport.view;

import android.view.View;

final class AutoFocusClickListener implements View.OnClickListener {

    private final VideoSelectActivity activity;

    private AutoFocusClickListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VideoSelectActivity activity) {
        return new AutoFocusClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onAutoFocusClick(v);
    }
}

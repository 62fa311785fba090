/*
 * Fades a ChildClickableRelativeLayout's alpha from 1.0 to 0.5 over 200 ms when the input shows
 * and back when it hides. Unlike ChildClickableToggler, it leaves the children clickable, and it
 * reads the activity only to hide the keyboard.
 */
package com.miretec.projectflow.widget;

import android.animation.ObjectAnimator;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.ChildAnimationCallback;
import com.miretec.projectflow.view.ChildClickableRelativeLayout;

class ChildClickableAnimator implements ChildAnimationCallback {
    final BaseWidgetFragmentActivity activity;
    final ChildClickableRelativeLayout layout;

    ChildClickableAnimator(BaseWidgetFragmentActivity activity, ChildClickableRelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onShow() {

        String propertyName = "alpha";
        float alphaStart = 1.0F;
        float alphaEnd = 0.5F;
        // Each call starts a new animator from the fixed 1.0 value, so a show during a running
        // hide jumps to full alpha rather than continuing from the current value.
        ObjectAnimator.ofFloat(layout, propertyName, alphaStart, alphaEnd).setDuration(200).start();
    }

    /**
     * Reverses the press dimming over 200 ms and notifies UiUtils; the 0.5 start value matches the
     * end of onShow.
     */
    @Override
    public void onHide() {

        String propertyName = "alpha";
        float alphaStart = 0.5F;
        float alphaEnd = 1.0F;
        ObjectAnimator.ofFloat(layout, propertyName, alphaStart, alphaEnd).setDuration(200).start();
        UiUtils.hideKeyboard(activity);
    }
}

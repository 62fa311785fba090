/*
 * Dims a ChildClickableRelativeLayout to half alpha over 200 ms and blocks clicks on its children
 * when shown, then restores full alpha and child clicks when hidden; the activity field is not
 * read.
 */
package com.miretec.projectflow.widget;

import android.animation.ObjectAnimator;

import com.miretec.projectflow.view.ChildClickableRelativeLayout;
import com.miretec.projectflow.view.ViewStateListener;

class ChildClickableToggler implements ViewStateListener {
    final BaseWidgetFragmentActivity activity;
    final ChildClickableRelativeLayout layout;

    ChildClickableToggler(BaseWidgetFragmentActivity activity, ChildClickableRelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onShow() {
        String propertyName = "alpha";
        float alphaStart = 1.0F;
        float alphaEnd = 0.5F;
        ObjectAnimator.ofFloat(layout, propertyName, alphaStart, alphaEnd).setDuration(200).start();
        // Clicks are blocked at once, while the fade still runs for 200 ms.
        layout.setChildClickable(false);
    }

    @Override
    public void onHide() {
        String propertyName = "alpha";
        float alphaStart = 0.5F;
        float alphaEnd = 1.0F;
        ObjectAnimator.ofFloat(layout, propertyName, alphaStart, alphaEnd).setDuration(200).start();
        layout.setChildClickable(true);
    }
}

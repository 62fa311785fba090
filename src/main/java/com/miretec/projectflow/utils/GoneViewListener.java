/*
 * Animation listener that sets the given view to GONE once the animation ends, so it stops taking
 * layout space. Its start and repeat callbacks are empty.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;

final class GoneViewListener implements Animation.AnimationListener {

    GoneViewListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    private final View view;
}

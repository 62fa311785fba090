/*
 * Animation listener that makes the view VISIBLE when the animation ends, for example at the end
 * of a fade-in. Start and repeat are ignored.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewListener implements Animation.AnimationListener {

    ShowViewListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    private final View view;
}

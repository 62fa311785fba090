/*
 * Animation listener that removes the view from layout with GONE when the animation finishes.
 * Nothing happens on start or repeat.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;

final class HideViewListener implements Animation.AnimationListener {

    HideViewListener(final View view) {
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

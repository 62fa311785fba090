/*
 * Animation listener that applies a caller-chosen visibility (VISIBLE, INVISIBLE or GONE) to the
 * view once the animation ends. Its start and repeat callbacks do nothing.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;

final class SetVisibilityListener implements Animation.AnimationListener {

    SetVisibilityListener(final View view, final int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        view.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    private final View view;

    private final int visibility;
}

package com.miretec.projectflow.view;

import android.animation.ValueAnimator;

/**
 * Moves LoadingView's wave to the dot index the animator reached and redraws it.
 */
class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LoadingView view;

    AnimatorUpdater(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setFrontRadius((int) animation.getAnimatedValue());
        view.invalidate();
    }
}

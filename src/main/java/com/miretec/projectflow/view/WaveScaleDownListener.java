/*
 * Adapter that lets NewEvaView keep its per-frame logic in scaleDownFrame, since ValueAnimator
 * needs a listener object. Instances come only from create, because the constructor is private.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Forwards animation frames to the view's scaleDownFrame, along with the animator
 * and layout params captured at creation.
 */
final class WaveScaleDownListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    private final NewEvaView view;
    private final ValueAnimator animator;
    private final RelativeLayout.LayoutParams params;

    private WaveScaleDownListener(NewEvaView view, ValueAnimator animator, RelativeLayout.LayoutParams params) {
        this.view = view;
        this.animator = animator;
        this.params = params;
    }

    public static ValueAnimator.AnimatorUpdateListener create(NewEvaView view, ValueAnimator animator, RelativeLayout.LayoutParams params) {
        return new WaveScaleDownListener(view, animator, params);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // scaleDownFrame gets the captured animator and params plus the firing animation; the two
        // animators differ only if this listener is attached to another animator.
        view.scaleDownFrame(animator, params, animation);
    }
}

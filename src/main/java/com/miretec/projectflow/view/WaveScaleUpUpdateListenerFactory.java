/*
 * Despite the class name, each instance is itself the update listener, passing frames to
 * NewEvaView.scaleUpFrame. create is the only way to build one, because the constructor is
 * private.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Forwards animation frames to the view's scaleUpFrame, along with the animator
 * and layout params captured at creation.
 */
final class WaveScaleUpUpdateListenerFactory implements android.animation.ValueAnimator.AnimatorUpdateListener {
    private final NewEvaView view;
    private final ValueAnimator animator;
    private final RelativeLayout.LayoutParams params;

    private WaveScaleUpUpdateListenerFactory(NewEvaView view, ValueAnimator animator, RelativeLayout.LayoutParams params) {
        this.view = view;
        this.animator = animator;
        this.params = params;
    }

    public static ValueAnimator.AnimatorUpdateListener create(NewEvaView view, ValueAnimator animator, RelativeLayout.LayoutParams params) {
        return new WaveScaleUpUpdateListenerFactory(view, animator, params);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // scaleUpFrame gets the captured animator and params plus the firing animation; the two
        // animators differ only if this listener is attached to another animator.
        view.scaleUpFrame(animator, params, animation);
    }
}

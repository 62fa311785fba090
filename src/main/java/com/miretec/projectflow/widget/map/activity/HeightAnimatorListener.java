/*
 * Animates a view's height for BusFragment. On each ValueAnimator frame it interpolates between
 * startHeight and endHeight by the animated fraction and writes the result into the view's layout
 * params.
 */
package com.miretec.projectflow.widget.map.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BusFragment fragment;
    final View view;
    final int startHeight;
    final int endHeight;
    private IntEvaluator evaluator;

    HeightAnimatorListener(BusFragment fragment, View view, int startHeight, int endHeight) {
        this.fragment = fragment;
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.evaluator = new IntEvaluator();
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // For 100 to 400 at fraction 0.5, IntEvaluator gives 100 + 0.5 × 300 = 250.
        Float fraction = animator.getAnimatedFraction();
        this.view.getLayoutParams().height = this.evaluator.evaluate(fraction.floatValue(), this.startHeight, this.endHeight);
        // Changing the layout params alone does not resize the view; requestLayout makes the new
        // height take effect.
        this.view.requestLayout();
    }
}

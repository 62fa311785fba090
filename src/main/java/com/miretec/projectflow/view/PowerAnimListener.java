/*
 * Copies each animated integer into WaveView.powerLevel and redraws, skipping frames whose value
 * equals the value given at construction.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;

class PowerAnimListener implements ValueAnimator.AnimatorUpdateListener{

    final WaveView view;
    final int value;

    PowerAnimListener(WaveView view, int i) {
        this.view = view;
        this.value = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws ClassCastException.
        int pl = (Integer) animation
                .getAnimatedValue();
        // E.g. with value 0, a frame of 0 leaves powerLevel and the drawing untouched.
        if(pl !=value){
            view.powerLevel = pl;
            view.invalidate();
        }

    }
}

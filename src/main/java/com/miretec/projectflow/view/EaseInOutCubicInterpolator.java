/*
 * Cubic ease-in-out timing curve that maps time 0..1 onto progress 0..1, slow at both ends.
 */
package com.miretec.projectflow.view;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        // Input is doubled first; e.g. 0.25 becomes 0.5, giving 0.5 × 0.125 = 0.0625.
        if ((input *= 2) < 1) {
            return 0.5f * input * input * input;
        }
        // Second half: 0.75 becomes 1.5, then −0.5, giving 0.5 × (−0.125 + 2) = 0.9375.
        return 0.5f * ((input -= 2) * input * input + 2);
    }
}

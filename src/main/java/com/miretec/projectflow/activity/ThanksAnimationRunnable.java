/*
 * Defers one fade-out: the layout and animation are captured when create runs, so later changes to
 * the caller's variables do not change what gets faded.
 */
package com.miretec.projectflow.activity;

import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * Holds a layout and its fade animation until run, then passes both to ThanksActivity.dispatchFadeOut.
 */
final class ThanksAnimationRunnable implements Runnable {
    private final RelativeLayout layout;
    private final AlphaAnimation animation;

    private ThanksAnimationRunnable(RelativeLayout layout, AlphaAnimation animation) {
        this.layout = layout;
        this.animation = animation;
    }

    /**
     * The only way to build an instance, since the constructor is private; no argument is checked,
     * so a null reaches dispatchFadeOut unchanged.
     */
    public static Runnable create(RelativeLayout layout, AlphaAnimation animation) {
        return new ThanksAnimationRunnable(layout, animation);
    }

    @Override
    public void run() {
        ThanksActivity.dispatchFadeOut(layout, animation);
    }
}

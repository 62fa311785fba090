/*
 * Builds three circle views centred in the layout. Each is driven by endlessly repeating 3 s scale
 * and alpha animators that grow it fourfold while fading it out. Start delays are staggered by a
 * third of the duration, so the circles leave the centre one after another. One AnimatorSet holds
 * all the animators; startRippleAnimation and stopRippleAnimation start and end it, guarded by the
 * running flag. Subclasses can supply their own circle view through createRippleView.
 */
package com.miretec.projectflow.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that grow and fade out from the middle of the layout, one after another, while the
 * ripple runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final int DURATION = 3000;
    private static final float SCALE = 4f;

    /**
     * Translucent blue fill, configured in the constructor before the circles are created.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float rippleStrokeWidth = 2f;
    private final List<View> rippleViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean running;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x66, 0x3F, 0x8E, 0xFC));
        // Each circle starts 64 dp square, e.g. 128 px at density 2, and grows to four times that.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = createRippleView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, params);
            rippleViews.add(ripple);
            // Gives delays of 0, 1000 and 2000 ms, spreading the three circles evenly over one
            // 3000 ms cycle.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * Gives an animator the shared duration and a start delay, and makes it restart from its start
     * value forever, so the set never finishes on its own.
     */
    private static Animator repeat(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    View createRippleView(Context context) {
        return new RippleCircleView(this, context);
    }

    public void startRippleAnimation() {
        // The running flag makes a repeated start, or a stop while stopped, do nothing.
        if (!running) {
            for (View ripple : rippleViews) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stopRippleAnimation() {
        if (running) {
            // Ending the set is the only thing that stops the endless animators; the circles are
            // then hidden.
            animatorSet.end();
            for (View ripple : rippleViews) {
                ripple.setVisibility(INVISIBLE);
            }
            running = false;
        }
    }
}

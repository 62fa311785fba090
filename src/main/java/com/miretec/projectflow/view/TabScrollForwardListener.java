/*
 * Scrolls the indicator from tab index−1 with an offset rising from 0 to 1 as the animated value
 * runs from 0 to 100.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;

class TabScrollForwardListener implements ValueAnimator.AnimatorUpdateListener {
    final TabClickListener tabClickListener;

    TabScrollForwardListener(TabClickListener a_tabClickListener) {
        this.tabClickListener = a_tabClickListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // E.g. index 2 and value 25 call scroll(1, 0.25).
        tabClickListener.indicator.scroll(tabClickListener.index - 1, value / 100);
    }
}

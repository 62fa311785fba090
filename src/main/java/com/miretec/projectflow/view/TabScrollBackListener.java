/*
 * Scrolls the indicator at tab index with an offset falling from 1 to 0 as the animated value runs
 * from −100 to 0.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;

class TabScrollBackListener implements ValueAnimator.AnimatorUpdateListener {
    final TabClickListener tabClickListener;

    TabScrollBackListener(TabClickListener tabClick) {
        this.tabClickListener = tabClick;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float va = (Float) animation.getAnimatedValue();

            // E.g. value −40 gives scroll(index, 0.4).
            tabClickListener.indicator.scroll(tabClickListener.index, -va / 100);
    }
}

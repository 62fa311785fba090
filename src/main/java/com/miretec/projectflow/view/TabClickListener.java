/*
 * Handles a click on tab index of a ViewPagerIndicator. With a ViewPager attached, it only selects
 * that page. Without one, it recolours the tabs itself, plays a 300 ms linear scroll that lands
 * the indicator on index, and records index in lastClick.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class TabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    TabClickListener(ViewPagerIndicator a_indicator, int index) {
        this.indicator = a_indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (indicator.mViewPager != null) {
            indicator.mViewPager.setCurrentItem(index);
        } else {
            indicator.resetTextViewColor();
            indicator.highLightTextView(index);
            final ValueAnimator forwardAnim = ValueAnimator.ofFloat(0, 100);
            final ValueAnimator backAnim = ValueAnimator.ofFloat(-100, 0);

            forwardAnim.setDuration(300);
            backAnim.setDuration(300);

            forwardAnim.setInterpolator(new LinearInterpolator());
            backAnim.setInterpolator(new LinearInterpolator());

            // Both animators are built on each click, but at most one is started.
            forwardAnim
                    .addUpdateListener(new TabScrollForwardListener(this));
            backAnim
                    .addUpdateListener(new TabScrollBackListener(this));

            // Direction comes from lastClick: a higher index plays forward from index−1, a lower
            // one plays back from index+1, and clicking the current tab plays nothing.
            if (indicator.lastClick < index) {
                forwardAnim.start();
            } else if (indicator.lastClick > index) {
                backAnim.start();
            }
            indicator.lastClick = index;
        }
    }
}

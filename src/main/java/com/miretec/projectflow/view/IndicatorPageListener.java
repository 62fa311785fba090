/*
 * Bridges ViewPager page events to ViewPagerIndicator: a selection recolours the tabs, scrolling
 * moves the indicator, and every event is then forwarded to the indicator's optional
 * onPageChangeListener. The indicator is updated before forwarding, so the outer listener is
 * called after the indicator has changed.
 */
package com.miretec.projectflow.view;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    IndicatorPageListener(ViewPagerIndicator a_indicator) {
        this.indicator = a_indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // Colours are reset before highlighting, so the highlight for position is the last colour
        // change applied.
        indicator.resetTextViewColor();
        indicator.highLightTextView(position);
        if (indicator.onPageChangeListener != null) {
            indicator.onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        indicator.scroll(position, positionOffset);
        if (indicator.onPageChangeListener != null) {
            indicator.onPageChangeListener.onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // State changes do not touch the indicator; they are only forwarded.
        if (indicator.onPageChangeListener != null) {
            indicator.onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}

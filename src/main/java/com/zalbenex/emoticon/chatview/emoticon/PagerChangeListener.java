/*
 * Forwards page selections to EmoticonViewPager.checkPageChange. Scroll callbacks do nothing.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
        final EmoticonViewPager pager;

        PagerChangeListener(EmoticonViewPager emoticonViewPager) {
            this.pager = emoticonViewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // checkPageChange must run before lastPosition is overwritten, since it compares the
            // new position with the previous one. In the other order, every selection would read
            // as a move within the same tab.
            pager.checkPageChange(position);
            pager.lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

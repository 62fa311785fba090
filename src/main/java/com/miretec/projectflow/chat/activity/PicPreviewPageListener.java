/*
 * Page-change listener for the preview pager that reacts only to selection, storing the new index
 * in currentPos and updating the position label; scroll callbacks do nothing.
 */
package com.miretec.projectflow.chat.activity;

import android.support.v4.view.ViewPager;

import com.miretec.projectflow.R;

class PicPreviewPageListener implements ViewPager.OnPageChangeListener {
    final PicPreviewActivity activity;

    PicPreviewPageListener(PicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        activity.currentPos = pos;
        // The index is shown one-based, so page index 2 with 5 paths formats the values 3 and 5.
        activity.tv_current_pos.setText(String.format(activity.getString(R.string.fa),
                pos + 1, activity.paths.size()));
    }
}

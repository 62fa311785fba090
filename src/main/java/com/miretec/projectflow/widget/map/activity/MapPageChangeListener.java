/*
 * Forwards each page selection of the activity's route-mode pager to selectTab with the new page
 * index; scroll events are ignored.
 */
package com.miretec.projectflow.widget.map.activity;

import com.miretec.projectflow.view.PageChangeCallback;

class MapPageChangeListener implements PageChangeCallback {
    final LocationMapActivity activity;

    MapPageChangeListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float f, int j) {

    }

    @Override
    public void onPageSelected(int i) {
        // The returned current item is discarded; selectTab uses only the index passed in.
        activity.viewPager.getCurrentItem();
        activity.selectTab(i);
    }
}

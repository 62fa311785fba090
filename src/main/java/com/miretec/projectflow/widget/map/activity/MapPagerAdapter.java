/*
 * Serves the route-mode pages from a fragment list supplied through setFragments.
 */
package com.miretec.projectflow.widget.map.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class MapPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must be set before the pager asks for its count, since getCount dereferences it; items are
     * cast to Fragment, so the list may hold only fragments.
     */
    private List fragments;
    final LocationMapActivity activity;

    public MapPagerAdapter(LocationMapActivity locationmapactivity, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = locationmapactivity;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }

    public void setFragments(List list) {
        fragments = list;
    }
}

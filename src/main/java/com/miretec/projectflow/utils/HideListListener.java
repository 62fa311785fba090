/*
 * Animation listener that, at animation end, re-enables the list and hides the loading container
 * only when the list reports exactly one item. In every other case both are left as they were.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

final class HideListListener implements Animation.AnimationListener {

    HideListListener(final ListView listView, final RelativeLayout loadingContainer) {
        this.listView = listView;
        this.layout = loadingContainer;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // For example, a count of 1 enables the list and hides the container. A count of 0 or 5
        // leaves the list disabled and the container visible.
        if (listView.getCount() == 1) {
            listView.setEnabled(true);
            layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    private final ListView listView;

    private final RelativeLayout layout;
}

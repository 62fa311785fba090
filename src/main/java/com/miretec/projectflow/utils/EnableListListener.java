/*
 * Animation listener that, when the animation ends, re-enables the list and hides the loading
 * container. It ignores the start and repeat callbacks.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

final class EnableListListener implements Animation.AnimationListener {

    EnableListListener(final ListView listView, final RelativeLayout loadingContainer) {
        this.listView = listView;
        this.layout = loadingContainer;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        listView.setEnabled(true);
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    private final ListView listView;

    private final RelativeLayout layout;
}

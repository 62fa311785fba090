/*
 * On each animation frame, writes the animator's current int value into the shared params'
 * topMargin and sets them on the view again, which requests a new layout.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Applies each animated value of GroupBanner.smoothScrollTo as the view's top margin.
 */
class BannerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final GroupBanner banner;
    final RelativeLayout.LayoutParams params;
    final View view;

    BannerAnimationListener(GroupBanner banner, RelativeLayout.LayoutParams params, View view) {
        this.banner = banner;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type fails this cast.
        params.topMargin = (int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}

/*
 * When a layout's animation ends, hides that layout, reveals the grid and starts a slow scroll
 * through it, then schedules slideUp on the image view through the activity's handler.
 */
package com.miretec.projectflow.activity;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ThanksAnimationListener implements Animation.AnimationListener {
    ThanksAnimationListener(ThanksActivity activity, RelativeLayout layout, GridView grid, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.grid = grid;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);

        // Targets a position 10 past the last item, so the scroll heads to the bottom, with the
        // scroll spread over 40,000 ms.
        grid.smoothScrollToPositionFromTop(grid.getCount() + 10, 0, 40 * 1000);
        // Runs 42,000 ms after this point (38,000 + 4,000), about 2 s after the 40 s scroll would
        // end.
        activity.handler.postDelayed(ThanksImageRunnable.create(imageView), 38 * 1000 + 4000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    static void slideUp(ImageView animation) {
        animation.setVisibility(View.VISIBLE);
        // Moves the view from its resting place to 900 px above it over 4,000 ms.
        ObjectAnimator.ofFloat(animation, "translationY", 0, -900).setDuration(4000).start();
    }

    final ThanksActivity activity;
    final RelativeLayout layout;
    final GridView grid;
    final ImageView imageView;
}

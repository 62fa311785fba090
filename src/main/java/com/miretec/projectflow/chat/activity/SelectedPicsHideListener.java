/*
 * Hides the selected-pictures strip (GONE) only when its animation ends, so the strip stays
 * visible while it animates out.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SelectedPicsHideListener extends AnimatorListenerAdapter {
    final MediaSelectorActivity activity;

    SelectedPicsHideListener(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.rl_selected_pics.setVisibility(View.GONE);
    }
}

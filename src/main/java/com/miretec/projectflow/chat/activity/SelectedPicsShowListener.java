/*
 * Makes the selected-pictures strip visible when its animation ends; unlike the send bar's show
 * listener, it does nothing at animation start.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SelectedPicsShowListener extends AnimatorListenerAdapter {
    final MediaSelectorActivity activity;

    SelectedPicsShowListener(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.rl_selected_pics.setVisibility(View.VISIBLE);
    }
}

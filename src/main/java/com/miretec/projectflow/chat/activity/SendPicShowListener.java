/*
 * Shows the send bar at both the start and the end of its animation, so it is visible for the
 * whole show animation and still visible once it ends.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SendPicShowListener extends AnimatorListenerAdapter {
    final MediaSelectorActivity activity;

    SendPicShowListener(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.rl_send_pic.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAnimationStart(Animator animator) {
        activity.rl_send_pic.setVisibility(View.VISIBLE);
    }
}

/*
 * Hides the send bar (GONE) only when its animation ends, so it stays on screen for the whole hide
 * animation.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SendPicHideListener extends AnimatorListenerAdapter {
    final MediaSelectorActivity activity;

    SendPicHideListener(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.rl_send_pic.setVisibility(View.GONE);
    }
}

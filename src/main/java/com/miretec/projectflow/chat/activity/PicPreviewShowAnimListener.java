/*
 * When the show animation ends, sets the activity's barsHidden flag to true; the tap listener
 * reads that flag to choose show or hide.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PicPreviewShowAnimListener extends AnimatorListenerAdapter {
    final PicPreviewActivity activity;

    PicPreviewShowAnimListener(PicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.barsHidden = true;
    }
}

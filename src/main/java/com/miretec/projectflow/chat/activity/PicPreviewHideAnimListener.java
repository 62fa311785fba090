/*
 * When the hide animation ends, sets the activity's barsHidden flag to false; the tap listener
 * reads that flag to choose show or hide.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PicPreviewHideAnimListener extends AnimatorListenerAdapter {
    final PicPreviewActivity activity;

    PicPreviewHideAnimListener(PicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.barsHidden = false;
    }
}

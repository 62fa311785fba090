/*
 * Deferred task that runs ThanksAnimationListener.slideUp on one image view, making it visible and
 * sliding it 900 px up over 4 s.
 */
package com.miretec.projectflow.activity;

import android.widget.ImageView;

final class ThanksImageRunnable implements Runnable {
    private final ImageView imageView;

    private ThanksImageRunnable(ImageView imageView) {
        this.imageView = imageView;
    }

    public static Runnable create(ImageView imageView) {
        return new ThanksImageRunnable(imageView);
    }

    @Override
    public void run() {
        ThanksAnimationListener.slideUp(imageView);
    }
}

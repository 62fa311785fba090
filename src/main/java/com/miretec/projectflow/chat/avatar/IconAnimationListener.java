package com.miretec.projectflow.chat.avatar;

import android.view.animation.Animation;

/**
 * Listener of the sending animation on a message bubble; the animation repeats by itself, so no
 * step needs an action.
 */
class IconAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

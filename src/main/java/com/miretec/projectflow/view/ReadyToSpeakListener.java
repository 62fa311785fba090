/*
 * Animator listener for NewEvaView: when an animation ends with naturalEnd still set, it prepares
 * the wave layout to speak for the given class and shows rl_content.
 */
package com.miretec.projectflow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ReadyToSpeakListener extends AnimatorListenerAdapter {

    final NewEvaView view;
    final Class clazz;

    ReadyToSpeakListener(NewEvaView a_view, Class clz) {
        this.view = a_view;
        this.clazz = clz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.naturalEnd) {
            view.waveLayout.readyToSpeak(clazz);
            view.rl_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Setting naturalEnd on start means the end handler acts unless the flag is cleared while
        // the animation runs.
        view.naturalEnd = true;
    }
}

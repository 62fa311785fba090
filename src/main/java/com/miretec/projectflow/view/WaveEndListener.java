/*
 * When the wave animation ends, resumes auto-scroll if the host activity is a FlowActivity, hides
 * rl_wave_bg and tells the wave layout that the animation ended for the view's class.
 */
package com.miretec.projectflow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.miretec.projectflow.activity.FlowActivity;

class WaveEndListener extends AnimatorListenerAdapter {
    final NewEvaView view;


    WaveEndListener(NewEvaView a_view) {
        this.view = a_view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Other activity types skip the auto-scroll step but still get the hide and the
        // animationEnd call.
        if (view.activity instanceof FlowActivity) {
            ((FlowActivity) view.activity).resumeAutoScroll();
        }
        view.rl_wave_bg.setVisibility(View.GONE);
        view.waveLayout.animationEnd(view.getClazz());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}

/*
 * When the btn_eva slide-out ends, it saves the button's final translationX in dragOffset, which
 * EvaVisibilityListener.onHide animates back from. It then shows progress.
 */
package com.miretec.projectflow.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EvaShowAnimatorListener extends AnimatorListenerAdapter
{
	final EvaVisibilityListener listener;
	
	EvaShowAnimatorListener(EvaVisibilityListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		listener.activity.dragOffset = listener.activity.btn_eva.getTranslationX();
		listener.activity.showProgress();
	}
}

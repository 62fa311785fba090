/*
 * Listener for the 300 ms slide that EvaTouchDownListener starts after a release. When the slide
 * ends, the button that onTouchDown made untouchable may become touchable again; start and repeat
 * events are ignored.
 */
package com.miretec.projectflow.activity;

import android.view.animation.Animation;

import com.miretec.projectflow.utils.UiUtils;

class EvaSlideEndListener implements Animation.AnimationListener
{

	final EvaTouchDownListener touchListener;
	
	EvaSlideEndListener(EvaTouchDownListener listener)
	{
		touchListener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override  
	public void onAnimationEnd(Animation animation)
	{
		// Touch is restored only if UiUtils.isNetworkAvailable(activity, false) passes.
		if(UiUtils.isNetworkAvailable(touchListener.activity, false))
			   touchListener.activity.btn_eva.setTouchable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}
}

/*
 * Touch handler for btn_eva. A press makes the button untouchable, and a release starts a 300 ms
 * accelerating slide 500 px to the right.
 */
package com.miretec.projectflow.activity;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.miretec.projectflow.view.TouchDownListener;

class EvaTouchDownListener implements TouchDownListener
{
	final FlowActivity activity;
	
	EvaTouchDownListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTouchDown()
	{
		activity.btn_eva.setTouchable(false);
	}
	
	@Override
	public void onTouchDownChanged(boolean down)
	{
		if(!down)
		{
			// TranslateAnimation moves only the drawing and not translationX, so this slide leaves
			// dragOffset unchanged.
			TranslateAnimation animation = new TranslateAnimation(0, 500, 0, 0);
			animation.setDuration(300);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setAnimationListener(new EvaSlideEndListener(this));
			activity.btn_eva.startAnimation(animation);
		}
	}
}

/*
 * Slides btn_eva out or back as a view shows or hides, and locks or unlocks the list and title. On
 * show, the button moves from 0 to 500 px in 50 ms and EvaShowAnimatorListener records where it
 * stopped. On hide, it returns from that dragOffset to 0 in 250 ms and becomes touchable again.
 */
package com.miretec.projectflow.activity;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.miretec.projectflow.view.ViewStateListener;

class EvaVisibilityListener implements ViewStateListener
{
	final FlowActivity activity;
	
	EvaVisibilityListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShow()
	{
		ObjectAnimator openAnimator = ObjectAnimator.ofFloat(activity.btn_eva, "translationX", 0, 500).setDuration(50);
		openAnimator.setInterpolator(new AccelerateInterpolator());
		openAnimator.addListener(new EvaShowAnimatorListener(this));
		openAnimator.start();
		
		activity.setListMargin(true);
		activity.rl_listview.setChildClickable(false);
		activity.rl_title.setEnabled(false);
	}

	@Override
	public void onHide()
	{
		ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(activity.btn_eva, "translationX", activity.dragOffset, 0).setDuration(250);
		closeAnimator.setInterpolator(new DecelerateInterpolator());
		closeAnimator.start();
		
		activity.btn_eva.setTouchable(true);
		activity.setListMargin(false);
		activity.rl_listview.setChildClickable(true);
		activity.rl_title.setEnabled(true);
	}

}

/*
 * When a panel animation ends, it shows the given ImageView and makes it a toggle. A click, routed
 * through FriendPanelClickListener, hides the friend panel if it is visible and otherwise hides
 * the ongoing task.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.miretec.projectflow.utils.UiUtils;

class FriendPanelAnimationListener implements Animation.AnimationListener
{
	final FlowActivity activity;
	final ImageView imageView;
	
	FriendPanelAnimationListener(FlowActivity activity, ImageView imageView)
	{
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(FriendPanelClickListener.create(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}
	
	void onToggleClick(View v)
	{
		// Clicks are dropped while the activity is animating or when UiUtils.isFastClick(600)
		// reports a fast click.
		if(activity.animating || UiUtils.isFastClick(600))
			return;

		//爱友面板可见的话，收起来
		if(activity.rl_friend_part.getVisibility()==View.VISIBLE)
		   activity.hideFriendPanel(false);
		else
		   activity.hideOnGoingTask(false);
	}
}

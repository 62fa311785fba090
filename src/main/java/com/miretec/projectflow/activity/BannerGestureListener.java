/*
 * Handles banner gestures, and only an upward swipe does anything: it dismisses the banner and
 * then calls the activity's runOnMainThread(false). Left, right and down gestures are ignored.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.view.GestureActionListener;

class BannerGestureListener implements GestureActionListener
{
	final FlowActivity activity;
	
	BannerGestureListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft()
	{
		
	}

	@Override
	public void onSwipeRight()
	{
		
	}

	@Override
	public void onDown(int height)
	{
	
	}

	@Override
	public void onSwipeUp()
	{
		activity.dismissBanner();
		activity.runOnMainThread(false);
	}
	
}

/*
 * Stops the short video on any touch event and returns false, so the event is not consumed and
 * normal touch handling continues.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

class StopVideoTouchListener implements View.OnTouchListener
{
	final FlowActivity activity;
	
	StopVideoTouchListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		activity.stopShortVideo();
		return false;
	}
	
}

/*
 * When the attached animation ends, it hides the short video, its container and the virtual image,
 * and frees the video's drawing cache. It then starts any pending currentVideo and nudges the chat
 * list.
 */
package com.miretec.projectflow.activity;

import android.animation.Animator;
import android.view.View;

class ShortVideoAnimatorListener implements Animator.AnimatorListener
{
	final FlowActivity activity;
	
	ShortVideoAnimatorListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		activity.short_video.setVisibility(View.GONE);
		activity.video_container.setVisibility(View.GONE);
		activity.hideVirtualImage();

		activity.short_video.destroyDrawingCache();
		if (activity.currentVideo != null)
		{
			activity.currentVideo.start();
			// Cleared after starting, so a later end event does not start the same video again.
			activity.currentVideo = null;
		}
		activity.nudgeChatList();
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{

	}
	
}

/*
 * Listener for the shrink animation that EmoticonInputCallback starts on dyn_emoticon. When the
 * animation ends it sets that view to GONE; start, cancel and repeat events are ignored.
 */
package com.miretec.projectflow.activity;

import android.animation.Animator;
import android.view.View;

class DynEmoticonHideListener implements Animator.AnimatorListener
{
	final EmoticonInputCallback listener;
	
	DynEmoticonHideListener(EmoticonInputCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		listener.activity.dyn_emoticon.setVisibility(View.GONE);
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

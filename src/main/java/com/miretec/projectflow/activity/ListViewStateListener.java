/*
 * Locks the list and title while a view is shown and unlocks them on hide. When chatType is not 0,
 * they fade to half opacity and back over 200 ms; when it is 0, the list margin is toggled
 * instead. Hiding also makes btn_semantics touchable again.
 */
package com.miretec.projectflow.activity;

import android.animation.ObjectAnimator;

import com.miretec.projectflow.view.ViewVisibilityListener;

class ListViewStateListener implements ViewVisibilityListener
{
	final FlowActivity activity;
	
	ListViewStateListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShow()
	{
		if(activity.chatType!=0){
			ObjectAnimator.ofFloat(activity.rl_listview, "alpha", 1, 0.5f).setDuration(200).start();
			ObjectAnimator.ofFloat(activity.rl_title, "alpha", 1, 0.5f).setDuration(200).start();
		}else{
			activity.setListMargin(true);
		}
		
		activity.rl_listview.setChildClickable(false);
		activity.rl_title.setEnabled(false);
	}

	@Override
	public void onHide()
	{
		if(activity.chatType!=0){
			ObjectAnimator.ofFloat(activity.rl_listview, "alpha", 0.5f, 1).setDuration(200).start();
			ObjectAnimator.ofFloat(activity.rl_title, "alpha", 0.5f, 1).setDuration(200).start();
		}else{
			activity.setListMargin(false);
		}
		
		activity.btn_semantics.setTouchable(true);
		activity.rl_listview.setChildClickable(true);
		activity.rl_title.setEnabled(true);
	}
}

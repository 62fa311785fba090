/*
 * Adjusts the screen as the inputEva panel shows or hides. When chatType is not 0, the list and
 * title fade between full and half opacity over 200 ms; when it is 0, showing calls showProgress
 * instead. Hiding restores semantics and closes the keyboard.
 */
package com.miretec.projectflow.activity;

import android.animation.ObjectAnimator;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.ChildAnimationCallback;

class InputAnimationCallback implements ChildAnimationCallback
{
	final FlowActivity activity;
	
	InputAnimationCallback(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShow()
	{
		// The EditText is cached on the first show, but the editor-action listener is set again on
		// every show.
		if(activity.editText == null)
			activity.editText = activity.inputEva.getEditText();
		activity.inputEva.setEditorActionListener(activity);

		if(activity.chatType != 0)
		{
			ObjectAnimator.ofFloat(activity.rl_listview, "alpha", 1, 0.5f).setDuration(200).start();
			ObjectAnimator.ofFloat(activity.rl_title, "alpha", 1, 0.5f).setDuration(200).start();
		}
		else
		{
			activity.showProgress();
		}

		activity.setSemanticsVisible(false);
		
	}

	@Override
	public void onHide()
	{
		if(activity.chatType != 0){
			ObjectAnimator.ofFloat(activity.rl_listview, "alpha", 0.5f, 1).setDuration(200).start();
			ObjectAnimator.ofFloat(activity.rl_title, "alpha", 0.5f, 1).setDuration(200).start();
		}
		
		activity.setSemanticsVisible(true);
		UiUtils.hideKeyboard(activity);
	}
}

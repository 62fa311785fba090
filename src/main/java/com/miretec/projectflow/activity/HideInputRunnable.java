/*
 * Runnable that calls hideInputPanel on the activity's inputChat when run.
 */
package com.miretec.projectflow.activity;

class HideInputRunnable implements Runnable
{
	final FlowActivity activity;
	
	HideInputRunnable(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.inputChat.hideInputPanel();
	}

}

/*
 * Runnable that calls hideProgressShowStatus on the given CaptureActivity when run.
 */
package com.miretec.projectflow.activity;

class HideProgressRunnable implements Runnable
{
	final CaptureActivity activity;
	
	HideProgressRunnable(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.hideProgressShowStatus();
	}
	
}

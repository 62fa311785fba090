/*
 * Rx error action for a permission request. Any Throwable shows the same c_ toast that
 * MediaSelectorLaunchAction shows when access is denied.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.R;

import rx.functions.Action1;

class PermissionErrorAction implements Action1<Throwable>
{
	final FlowActivity activity;
	
	PermissionErrorAction(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void call(Throwable error)
	{
		handleError(error);
	}
	
	public void handleError(Throwable error)
	{
		activity.showToast(R.string.c_);
	}
}

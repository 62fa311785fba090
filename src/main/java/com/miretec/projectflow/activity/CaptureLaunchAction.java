/*
 * Rx action that runs with a permission result and opens CaptureActivity. It passes the stored
 * code as the "qrCode" extra and uses request code 5 for the result.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionResult;

import rx.functions.Action1;

class CaptureLaunchAction implements Action1<PermissionResult>
{
	final FlowActivity activity;
	final String qrCode;
	
	CaptureLaunchAction(FlowActivity activity, String qrCode)
	{
		this.activity = activity;
		this.qrCode = qrCode;
	}

	@Override
	public void call(PermissionResult result)
	{
		launch(result);
	}
	
	/**
	 * The result argument is not read, so every call starts the capture screen.
	 */
	public void launch(PermissionResult result)
	{
		Intent captureIntent = new Intent(activity, CaptureActivity.class);
		captureIntent.putExtra("qrCode", qrCode);
		activity.startActivityForResult(captureIntent, 5);
	}
}

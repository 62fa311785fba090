/*
 * Runnable that hands a bitmap and its progress dialog to CaptureActivity.decodeBitmap when run.
 * The constructor is private, so the static factory is the only way to build one.
 */
package com.miretec.projectflow.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

final class DecodeBitmapRunnable implements Runnable
{
	private final CaptureActivity activity;
	private final Bitmap bitmap;
	private final ProgressDialog dialog;
	
	private DecodeBitmapRunnable(CaptureActivity activity, Bitmap bitmap, ProgressDialog dialog)
	{
		this.activity = activity;
		this.bitmap = bitmap;
		this.dialog = dialog;
	}
	
	public static Runnable create(CaptureActivity activity, Bitmap bitmap, ProgressDialog dialog)
	{
		return new DecodeBitmapRunnable(activity, bitmap, dialog);
	}

	@Override
	public void run()
	{
		activity.decodeBitmap(bitmap, dialog);
	}
	
}

/*
 * Runnable that calls the callback's dismissEditor when run, letting ClientInfoSendCallback pass
 * the editor close to runOnUiThread.
 */
package com.miretec.projectflow.activity;

final class DismissEditorRunnable implements Runnable
{
	private final ClientInfoSendCallback callback;
	
	private DismissEditorRunnable(ClientInfoSendCallback callback)
	{
		this.callback = callback;
	}
	
	public static Runnable create(ClientInfoSendCallback callback)
	{
		return new DismissEditorRunnable(callback);
	}

	@Override
	public void run()
	{
		callback.dismissEditor();
	}
}

/*
 * Runnable, built only through its static factory, that calls the callback's showSendError so
 * ClientInfoSendCallback can show its toast through runOnUiThread.
 */
package com.miretec.projectflow.activity;

final class ShowSendErrorRunnable implements Runnable
{

	private final ClientInfoSendCallback callback;
	
	private ShowSendErrorRunnable(ClientInfoSendCallback callback)
	{
		this.callback = callback;
	}
	
	public static Runnable create(ClientInfoSendCallback callback)
	{
		return new ShowSendErrorRunnable(callback);
	}

	@Override
	public void run()
	{
		callback.showSendError();
	}
	
}

/*
 * Socket send callback for client info that may also carry a new user name. On success it stores
 * the name when updateName is set, closes the remark editor on the UI thread, and then clears the
 * cached "client_info". Failures show the bt toast.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class ClientInfoSendCallback implements SendCallback
{
	final FlowActivity activity;
	final boolean updateName;
	final String name;
	
	ClientInfoSendCallback(FlowActivity activity, boolean updateName, String name)
	{
		this.activity = activity;
		this.updateName = updateName;
		this.name = name;
	}

	@Override
	public void onSuccess(AckResponse result)
	{
		if(updateName)
		{
			activity.appContext.putString("user_name", name);
			// Posted through runOnUiThread so the view change runs on the UI thread, whatever
			// thread delivers the ack.
			activity.runOnUiThread(DismissEditorRunnable.create(this));
		}
		// This runs even when updateName is false, so any successful send leaves the client info
		// empty and marked as not loaded.
		activity.appContext.putString("client_info", "");
		activity.clientInfoLoaded = false;
	}
	
	void dismissEditor()
	{
		activity.showRemarkEditor(false);
	}

	@Override
	public void onFailure(long sessionId)
	{
		if(updateName)
			activity.runOnUiThread(ShowSendErrorRunnable.create(this));
	}
	
	void showSendError()
	{
		activity.showToast(R.string.bt);
	}

	@Override
	public void onTimeout()
	{
		
	}

	@Override
	public void onNoNetwork()
	{
		// Unlike onFailure, this shows the toast directly, whatever updateName holds.
		activity.showToast(R.string.bt);
	}
}

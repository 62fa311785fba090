/*
 * Socket send callback for a user-name change. Success stores the name under "user_name" and
 * closes the remark editor, failure shows the bt toast, and timeout and no-network are ignored.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class UserNameSendCallback implements SendCallback
{
	final FlowActivity activity;
	final String name;
	
	 UserNameSendCallback(FlowActivity activity, String name)
	{
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onSuccess(AckResponse result)
	{
		activity.appContext.putString("user_name", name);
		activity.showRemarkEditor(false);
	}

	@Override
	public void onFailure(long sessionId)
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
		
	}
}

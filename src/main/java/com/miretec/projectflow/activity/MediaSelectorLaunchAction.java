/*
 * Rx action for a permission result. If access is granted, it opens MediaSelectorActivity with the
 * chatTo and singleChat extras; otherwise it shows the c_ toast.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.activity.MediaSelectorActivity;

import rx.functions.Action1;

class MediaSelectorLaunchAction implements Action1<PermissionResult>
{	
	final FlowActivity activity;
	final String chatTo;
	final boolean singleChat;
	
	MediaSelectorLaunchAction(FlowActivity activity, String chatTo, boolean singleChat)
	{
		this.activity = activity;
		this.chatTo = chatTo;
		this.singleChat = singleChat;
	}

	@Override
	public void call(PermissionResult result)
	{
		launch(result);
	}
	
	public void launch(PermissionResult result)
	{
		if (result.granted)
		{
			// startActivity, not startActivityForResult, so no result from the selector comes back
			// to FlowActivity.
			Intent intent = new Intent(activity, MediaSelectorActivity.class);
			intent.putExtra("chatTo", chatTo);
			intent.putExtra("singleChat", singleChat);
			activity.startActivity(intent);
		}
		else
			activity.showToast(R.string.c_);
	}
}

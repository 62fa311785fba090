/*
 * Runs after an emoticon image upload. It sets the returned download URL as the emoticon's tag,
 * sends the emoticon through the presenter, and stores the URL in EmoticonManager preferences
 * under the emoticon's key.
 */
package com.miretec.projectflow.activity;

import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.miretec.projectflow.chat.activity.ChatPresenter;
import com.miretec.projectflow.chat.avatar.UploadCallback;

class EmoticonUploadCallback implements UploadCallback
{
	
	final FlowActivity activity;
	final Emoticon emoticon;
	
	EmoticonUploadCallback(FlowActivity activity, Emoticon emoticon)
	{
		this.activity = activity;
		this.emoticon = emoticon;
	}

	@Override
	public void onUploaded(String downloadUrl)
	{
		emoticon.setTag(downloadUrl);
		((ChatPresenter)activity.presenter).sendEmoticon(emoticon);
		EmoticonManager.getInstance(activity).putPref(emoticon.getKey(), downloadUrl);
	}
	
}

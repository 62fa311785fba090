/*
 * Speech result listener. A reset hides the ongoing task and the friend panel and shows progress.
 * Each result update goes to the presenter's sendFile with the index as a string.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.chat.activity.ChatPresenter;
import com.miretec.projectflow.view.SpeechResultListener;

class SpeechResultHandler implements SpeechResultListener
{
	final FlowActivity activity;
	
	SpeechResultHandler(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReset()
	{
		activity.hideOnGoingTask(false);
		activity.hideFriendPanel(false);
		activity.showProgress();
	}
	
	@Override
	public void onResultUpdate(String result, int index)
	{
		if (activity.presenter != null)
			((ChatPresenter)activity.presenter).sendFile(result, String.valueOf(index));
	}
}

/*
 * Handles a tap on the message list. It calls runOnMainThread(false) and hides the ongoing task at
 * once, then after 150 ms passes the tapped MessageCode to the presenter's onTabSelected.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.projectflow.chat.activity.ChatPresenter;
import com.miretec.projectflow.message.MessageCode;

class MessageItemClickListener implements AdapterView.OnItemClickListener
{
	final FlowActivity activity;
	
	MessageItemClickListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.runOnMainThread(false);
		activity.hideOnGoingTask(false);
		
		activity.handler.postDelayed(ItemClickRunnable.create(this, parent, position), 150);
	}
	
	void selectItem(AdapterView parent, int position)
	{
		((ChatPresenter)activity.presenter).onTabSelected((MessageCode)parent.getItemAtPosition(position));
	}
}

/*
 * Click listener that submits the user remark through the activity on each click, ignoring which
 * view was clicked.
 */
package com.miretec.projectflow.activity;

import android.view.View;

class UserRemarkClickListener implements View.OnClickListener
{
	final FlowActivity activity;
	
	UserRemarkClickListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.submitUserRemark();
	}
	
}

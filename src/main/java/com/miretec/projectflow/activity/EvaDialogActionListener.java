/*
 * Dialog listener in which confirm does nothing. Cancel unbinds the activity's commonDialog and
 * then opens the "Eva_AI" chat with true.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.view.DialogActionListener;

class EvaDialogActionListener implements DialogActionListener
{
	final FlowActivity activity;
	
	EvaDialogActionListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm()
	{
		
	}

	@Override
	public void onCancel()
	{
		activity.commonDialog.unbinding();
		activity.openChat("Eva_AI", true);
	}
	
}

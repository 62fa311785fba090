/*
 * Makes btn_semantics untouchable when it is pressed and touchable again when the press is
 * released. A change to pressed leaves it as it is.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.view.TouchDownListener;

class SemanticsTouchDownListener implements TouchDownListener
{
	final FlowActivity activity;
	
	SemanticsTouchDownListener(FlowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTouchDown()
	{
		activity.btn_semantics.setTouchable(false);
	}
	
	@Override
	public void onTouchDownChanged(boolean down)
	{
		if(!down)
			activity.btn_semantics.setTouchable(true);
	}
}

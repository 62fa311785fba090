/*
 * Click listener that forwards the clicked view to the activity's sendCard; instances are built
 * only through create, which hides the private constructor.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

final class FlowWebMoreClickListener implements android.view.View.OnClickListener {
	private FlowWebMoreClickListener(FlowWebActivity activity) {
		this.activity = activity;
	}

	public static android.view.View.OnClickListener create(FlowWebActivity activity) {
		return new FlowWebMoreClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		activity.sendCard(v);
	}

	private final FlowWebActivity activity;
}

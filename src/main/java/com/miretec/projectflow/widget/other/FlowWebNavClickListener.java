/*
 * Click listener that forwards the clicked view to the activity's goBackOrHide; instances are
 * built only through create, which hides the private constructor.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

final class FlowWebNavClickListener implements android.view.View.OnClickListener {
	private FlowWebNavClickListener(FlowWebActivity activity) {
		this.activity = activity;
	}

	public static android.view.View.OnClickListener create(FlowWebActivity activity) {
		return new FlowWebNavClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		activity.goBackOrHide(v);
	}

	private final FlowWebActivity activity;
}

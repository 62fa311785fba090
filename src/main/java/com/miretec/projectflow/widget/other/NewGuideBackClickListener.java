/*
 * Click listener that forwards the view to NewGuideActivity.onBackClick, which finishes the
 * activity; instances are built only through create.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

final class NewGuideBackClickListener implements android.view.View.OnClickListener {
	private NewGuideBackClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	public static android.view.View.OnClickListener create(NewGuideActivity activity) {
		return new NewGuideBackClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		activity.onBackClick(v);

	}

	private final NewGuideActivity activity;
}

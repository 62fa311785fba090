/*
 * Item listener that passes the adapter, view, position and id unchanged to
 * NewGuideActivity.onGuideItemClick, which starts the guide video for that position. Instances are
 * built only through create.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;
import android.widget.AdapterView;

final class NewGuideItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private NewGuideItemClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	public static android.widget.AdapterView.OnItemClickListener create(NewGuideActivity activity) {
		return new NewGuideItemClickListener(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> adp, View v, int position, long id) {
		activity.onGuideItemClick(adp, v, position, id);
	}

	private final NewGuideActivity activity;
}

/*
 * Keyboard listener that shows the given view while the soft keyboard is up. When the keyboard
 * hides, it sets the view to GONE and restores immersive mode on the activity.
 */
package com.miretec.projectflow.utils;

import android.app.Activity;
import android.view.View;

final class ViewActivityCallback implements KeyboardListener {

	ViewActivityCallback(final View view,final Activity activity) {
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown(final int keyboardSize) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onKeyboardHidden() {
		view.setVisibility(View.GONE);
		UiUtils.setImmersiveMode(activity);
	}

	final View view;
	final Activity activity;
}

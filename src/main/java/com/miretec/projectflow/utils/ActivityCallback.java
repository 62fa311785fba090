/*
 * Keyboard listener that does nothing when the keyboard appears and puts the held activity back
 * into immersive mode when it hides.
 */
package com.miretec.projectflow.utils;

import android.app.Activity;

final class ActivityCallback implements KeyboardListener {

	ActivityCallback(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown(final int keyboardSize) {
	}

	@Override
	public void onKeyboardHidden() {
		UiUtils.setImmersiveMode(activity);
	}

	final Activity activity;
}

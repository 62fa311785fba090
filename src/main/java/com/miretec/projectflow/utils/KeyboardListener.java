/*
 * Show and hide notifications from KeyboardHeightProvider; the shown call carries the height in
 * pixels.
 */
package com.miretec.projectflow.utils;

public interface KeyboardListener {
	public void onKeyboardShown(int height);

	public void onKeyboardHidden();
}

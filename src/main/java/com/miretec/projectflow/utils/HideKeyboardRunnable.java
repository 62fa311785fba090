/*
 * Runnable that hides the soft keyboard for the window holding the given EditText. It is built
 * only through create, so the hide can be deferred or posted instead of run at once.
 */
package com.miretec.projectflow.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardRunnable implements Runnable {
	private final InputMethodManager inputMethodManager;

	private final EditText editText;

	private HideKeyboardRunnable(final InputMethodManager inputMethodManager,
			final EditText editText) {
		this.inputMethodManager = inputMethodManager;
		this.editText = editText;
	}

	public static Runnable create(final InputMethodManager inputMethodManager, final EditText editText) {
		return new HideKeyboardRunnable(inputMethodManager, editText);
	}

	@Override
	public void run() {
		// A flags value of 0 asks for the keyboard to be hidden even if it was shown explicitly.
		// The window token is read at run time, not when the object is created.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}

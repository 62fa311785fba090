/*
 * Runnable that hides the soft keyboard for the window holding the map activity's root view, using
 * the flag that still leaves a keyboard opened with the forced flag on screen.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
  final LocationActivity activity;
  final InputMethodManager inputMethodManager;

  HideKeyboardRunnable(LocationActivity activity, InputMethodManager inputMethodManager) {
    this.activity = activity;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public void run() {
    inputMethodManager.hideSoftInputFromWindow(activity.rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }
}

/*
 * Runnable that hides the soft keyboard for the window holding the list activity's root view;
 * HIDE_NOT_ALWAYS leaves a keyboard opened with the forced flag on screen.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.inputmethod.InputMethodManager;

class HideListKeyboardRunnable implements Runnable {
  final LocationListActivity activity;
  final InputMethodManager inputMethodManager;

  HideListKeyboardRunnable(LocationListActivity activity, InputMethodManager inputMethodManager) {
    this.activity = activity;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public void run() {
    inputMethodManager.hideSoftInputFromWindow(activity.rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }
}

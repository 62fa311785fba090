/*
 * Runnable that asks for the soft keyboard on the map screen's search box with SHOW_IMPLICIT, so
 * the request is implicit rather than forced.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
  final LocationActivity activity;
  final InputMethodManager inputMethodManager;

  ShowKeyboardRunnable(LocationActivity activity, InputMethodManager inputMethodManager) {
    this.activity = activity;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public void run() {
    inputMethodManager.showSoftInput(activity.etInput, InputMethodManager.SHOW_IMPLICIT);
  }
}

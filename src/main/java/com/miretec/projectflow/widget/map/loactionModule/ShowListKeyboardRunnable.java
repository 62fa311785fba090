/*
 * Runnable that requests the soft keyboard on the list screen's search box with SHOW_IMPLICIT,
 * which a later HIDE_NOT_ALWAYS hide is allowed to close.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.inputmethod.InputMethodManager;

class ShowListKeyboardRunnable implements Runnable {
  final LocationListActivity activity;
  final InputMethodManager inputMethodManager;

  ShowListKeyboardRunnable(LocationListActivity activity, InputMethodManager inputMethodManager) {
    this.activity = activity;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public void run() {
    inputMethodManager.showSoftInput(activity.etInput, InputMethodManager.SHOW_IMPLICIT);
  }
}

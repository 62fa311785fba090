package com.miretec.projectflow.view;

import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of InputEva's edit text; InputEva posts it before showing its panel.
 */
class HideKeyboardTask implements Runnable {
    final InputEva inputEva;
    final InputMethodManager imm;

    HideKeyboardTask(InputEva inputEva, InputMethodManager inputMethodManager) {
        this.inputEva = inputEva;
        this.imm = inputMethodManager;
    }

    @Override
    public void run() {
        if (inputEva.editText != null) {
            imm.hideSoftInputFromWindow(inputEva.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

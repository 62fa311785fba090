package com.zalbenex.emoticon.chatview;

import android.view.inputmethod.InputMethodManager;

/**
 * Posted 50 ms after showKeyboardInput. toggleSoftInput flips the keyboard, so it opens it only if
 * it is closed then; flags 0 ask for neither a forced nor an implicit change.
 */
class ToggleSoftInputTask implements Runnable {
    final InputChat chat;
    final InputMethodManager inputMethodManager;

    ToggleSoftInputTask(InputChat inputChat, InputMethodManager imm) {
        this.chat = inputChat;
        this.inputMethodManager = imm;
    }

    @Override
    public void run() {
        inputMethodManager.toggleSoftInput(0, 0);
    }
}

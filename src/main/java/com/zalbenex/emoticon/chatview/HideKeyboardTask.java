/*
 * Posted by InputChat.hideKeyboard to run 16 ms later. It asks the input method to hide the
 * keyboard for the view's window. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
 * SHOW_FORCED open.
 */
package com.zalbenex.emoticon.chatview;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
    final InputChat chat;
    final InputMethodManager imm;
    final View v;
    HideKeyboardTask(InputChat inputChat, InputMethodManager inputMethodManager, View view) {
        this.chat = inputChat;
        this.imm = inputMethodManager;
        this.v = view;
    }

    @Override
    public void run() {
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

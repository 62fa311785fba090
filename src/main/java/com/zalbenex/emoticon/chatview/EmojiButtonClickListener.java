/*
 * Handles taps on the emoji button. Unless emoticons are turned off, it keeps the panel open
 * through the coming keyboard hide, opens the box once the keyboard is gone, and shows the
 * emoticon grid.
 */
package com.zalbenex.emoticon.chatview;

import android.view.View;

class EmojiButtonClickListener implements View.OnClickListener {
    final InputChat chat;

    EmojiButtonClickListener(InputChat ic) {
        this.chat = ic;
    }

    @Override
    public void onClick(View v) {
        if (!chat.emojiEnabled) {
            return;
        }
        // If the keyboard is already down, the flag stays set until some later onKeyboardHidden
        // resets it.
        chat.suppressHide = true;
        chat.hideKeyboardAndRun(new ChatBarResetTask(this));
        chat.faceView.setChildView(chat.emoji2chatButton);
        chat.boxView.setChildView(chat.emotionView);
    }
}

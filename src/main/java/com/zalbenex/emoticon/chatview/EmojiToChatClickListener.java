/*
 * Handles taps on the back-to-keyboard button. Unless emoticons are turned off, it raises the
 * keyboard, closes the box and restores the emoji button.
 */
package com.zalbenex.emoticon.chatview;

import android.view.View;

class EmojiToChatClickListener implements View.OnClickListener {
    final InputChat chat;

    EmojiToChatClickListener(InputChat ic) {
        this.chat = ic;
    }

    @Override
    public void onClick(View v) {
        if (!chat.emojiEnabled) {
            return;
        }
        chat.showKeyboard();
        chat.hideBox();
        chat.faceView.setChildView(chat.emojiButton);
    }
}

/*
 * Runs once the keyboard is gone after the emoji button is tapped. It clears the chat bar's bottom
 * margin, marks the keyboard as hidden, opens the emoticon box and disables the text field.
 */
package com.zalbenex.emoticon.chatview;

import android.widget.LinearLayout;

class ChatBarResetTask implements Runnable {
    final EmojiButtonClickListener emojiButtonClickListener;

    ChatBarResetTask(EmojiButtonClickListener emojiButtonClickListener) {
        this.emojiButtonClickListener = emojiButtonClickListener;
    }

    @Override
    public void run() {
        // The cast needs the chat bar's parent to be a LinearLayout; any other kind of params
        // would throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiButtonClickListener.chat.chatBar
                .getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        emojiButtonClickListener.chat.chatBar.setLayoutParams(params);
        emojiButtonClickListener.chat.keyboardShown = false;

        // 显示表情区域
        emojiButtonClickListener.chat.showBox();
        emojiButtonClickListener.chat.editText.setEnabled(false);
    }
}

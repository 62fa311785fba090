package com.zalbenex.emoticon.chatview;

/**
 * Posted 250 ms after showKeyboardInput; opens the input panel through showInputPanel.
 */
class ShowInputTask implements Runnable {
    final InputChat chat;

    ShowInputTask(InputChat inputChat) {
        this.chat = inputChat;
    }

    @Override
    public void run() {
        chat.showInputPanel();

    }
}

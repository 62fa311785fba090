/*
 * Moves the InputEva chat bar by the keyboard height when the soft keyboard opens and resets it
 * when it closes, but only while the input is visible; each event is also logged at error level
 * under "Box".
 */
package com.miretec.projectflow.widget;

import com.miretec.projectflow.utils.KeyboardListener;
import com.miretec.support.log.Logger;

class SoftKeyboardListener implements KeyboardListener {
    final BaseWidgetFragmentActivity activity;

    SoftKeyboardListener(BaseWidgetFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        Logger.error("Box", "onSoftKeyboardOpened");
        // Created only in attachVoiceInput after inputEva is set, so inputEva is not null here.
        if(activity.inputEva.isInputVisible()){
            activity.inputEva.setChatbarOffset(height);
        }
    }

    @Override
    public void onKeyboardHidden() {
        Logger.error("Box", "onSoftKeyboardClosed");
        if(activity.inputEva.isInputVisible()){
            activity.inputEva.resetChatbar();
        }
    }
}

/*
 * Submits a group rename from the keyboard: done, send or enter calls submitNameChange on
 * GroupSetActivity and then hides the keyboard.
 */
package com.miretec.projectflow.chat.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miretec.projectflow.utils.UiUtils;

class GroupSetEditorActionListener implements TextView.OnEditorActionListener {

    final GroupSetActivity activity;

    GroupSetEditorActionListener(GroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Stays false for any other action, so the text view keeps its default handling.
        boolean isActionHandled = false;

        // send, done or a pressed enter key submits the new name
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Only the ACTION_DOWN of enter counts, so one key press with its down and up events
            // submits once. The event is null for soft keyboard actions, which is why it is
            // checked.
            activity.submitNameChange();

            UiUtils.hideKeyboard(activity);

            isActionHandled = true;
        }

        return isActionHandled;
    }
}

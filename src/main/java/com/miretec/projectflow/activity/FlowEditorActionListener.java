/*
 * Editor action listener that treats Send, Done or an Enter key press as a submit. It asks the
 * activity to submit the user's remark, hides the soft keyboard and consumes the action; other
 * actions return false.
 */
package com.miretec.projectflow.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miretec.projectflow.utils.UiUtils;

class FlowEditorActionListener implements TextView.OnEditorActionListener {
    final FlowActivity activity;

    FlowEditorActionListener(FlowActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The event is null for IME actions, so it is checked before reading the key; only Enter
        // key-down counts, so a single press submits once.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

            activity.submitUserRemark();

            UiUtils.hideKeyboard(activity);
            handled = true;
        }
        return handled;
    }
}

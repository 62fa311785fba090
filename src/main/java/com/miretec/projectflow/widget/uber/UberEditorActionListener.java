/*
 * Consumes an editor action when its id is 4 or 6, or when a key event with code 66 arrives in
 * action 0; anything else returns false so default handling runs.
 */
package com.miretec.projectflow.widget.uber;

import android.view.KeyEvent;
import android.widget.TextView;

class UberEditorActionListener implements TextView.OnEditorActionListener {
    final UberActivity activity;

    UberEditorActionListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        return (actionId == 4 || actionId == 6) ? true : keyEvent != null && 66 == keyEvent.getKeyCode() && keyEvent.getAction() == 0;
    }
}

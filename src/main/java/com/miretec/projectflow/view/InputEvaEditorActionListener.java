/*
 * Adapts an InputEva to TextView.OnEditorActionListener: every editor action is passed on
 * unchanged to InputEva.onEditorAction, and that method's boolean is returned as whether the
 * action was consumed.
 */
package com.miretec.projectflow.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputEvaEditorActionListener implements TextView.OnEditorActionListener {

    private final InputEva inputEva;

    private InputEvaEditorActionListener(InputEva inputEva) {
        this.inputEva = inputEva;
    }

    public static TextView.OnEditorActionListener create(InputEva inputEva) {
        return new InputEvaEditorActionListener(inputEva);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event){
        return this.inputEva.onEditorAction(view, actionId, event);
    }
}

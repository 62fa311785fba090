/*
 * Adapts an InputEva to View.OnClickListener, sending each click with its view to onSecondClick;
 * create is the only way to build one, since the constructor is private.
 */
package com.miretec.projectflow.view;

import android.view.View;

final class InputEvaSecondClickListener implements View.OnClickListener {

    private final InputEva inputEva;

    private InputEvaSecondClickListener(InputEva inputEva) {
        this.inputEva = inputEva;
    }

    public static View.OnClickListener create(InputEva inputEva) {
        return new InputEvaSecondClickListener(inputEva);
    }

    @Override
    public void onClick(View view){
        this.inputEva.onSecondClick(view);
    }
}

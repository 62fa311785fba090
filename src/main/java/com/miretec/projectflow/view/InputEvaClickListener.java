package com.miretec.projectflow.view;

import android.view.View;

/**
 * Holds only the InputEva reference; each click passes the clicked view to onEditTextClick.
 */
final class InputEvaClickListener implements View.OnClickListener {

    private final InputEva inputEva;

    private InputEvaClickListener(InputEva inputEva) {
        this.inputEva = inputEva;
    }

    public static View.OnClickListener create(InputEva inputEva) {
        return new InputEvaClickListener(inputEva);
    }

    @Override
    public void onClick(View view){
        this.inputEva.onEditTextClick(view);
    }
}

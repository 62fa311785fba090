/*
 * Captures an InputEva and a position at creation, so each later run calls resetInput with that
 * same position; the value is fixed and cannot change between creation and run.
 */
package com.miretec.projectflow.view;

final class InputEvaPositionRunnable implements Runnable {

    private final InputEva inputEva;
    private final int position;

    private InputEvaPositionRunnable(InputEva inputEva, int position) {
        this.inputEva = inputEva;
        this.position = position;
    }

    public static Runnable create(InputEva inputEva, int position) {
        return new InputEvaPositionRunnable(inputEva, position);
    }

    @Override
    public void run(){
        this.inputEva.resetInput(this.position);
    }
}

package com.miretec.projectflow.view;

/**
 * Calls showInput on the given InputEva each time it runs.
 */
class InputEvaRunnable implements Runnable {
    final InputEva inputEva;

    InputEvaRunnable(InputEva inputEva) {
        this.inputEva = inputEva;
    }

    @Override
    public void run() {
        inputEva.showInput();
    }
}

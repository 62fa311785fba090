/*
 * Listener for a dialog's two outcomes, confirm and cancel, each without arguments.
 */
package com.miretec.projectflow.view;

public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}

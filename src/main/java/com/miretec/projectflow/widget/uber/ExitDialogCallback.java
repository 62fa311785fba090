/*
 * Dialog callback that finishes the activity and hides its soft keyboard on confirm; cancelling
 * does nothing.
 */
package com.miretec.projectflow.widget.uber;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.DialogActionListener;

class ExitDialogCallback implements DialogActionListener {

    final UberActivity activity;

    ExitDialogCallback(UberActivity activity) {
        this.activity = activity;
    }

    @Override public void onConfirm() {
        // finish() only schedules teardown, so hiding the keyboard afterwards still acts on the
        // activity.
        activity.finish();
        UiUtils.hideKeyboard(activity);
    }

    // Nothing to do when the dialog is cancelled.
    @Override public void onCancel() {
    }
}

/*
 * Routes clicks inside FlowCommonDialogView to its mListener by the clicked view's id: one id
 * confirms, another cancels and then unbinds the dialog, and other ids are ignored.
 */
package com.miretec.projectflow.view;

import android.view.View;

import com.miretec.projectflow.R;

class DialogClickListener implements View.OnClickListener {
    final FlowCommonDialogView view;

    DialogClickListener(FlowCommonDialogView a_view) {
        this.view = a_view;
    }

    @Override
    public void onClick(View v) {
        // mListener is called without a null check, so it must be set before any of these clicks
        // arrive.
        switch (v.getId()) {
            case R.id.eb:
                view.mListener.onConfirm();
                break;
            case R.id.e_:
                view.mListener.onCancel();
                // Only the cancel path unbinds, and only after onCancel has run; confirm leaves
                // the dialog bound.
                view.unbinding();
                break;
            default:
                break;
        }
    }
}

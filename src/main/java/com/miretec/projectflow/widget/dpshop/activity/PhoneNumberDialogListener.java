package com.miretec.projectflow.widget.dpshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.miretec.projectflow.utils.IntentLauncher;

/**
 * Dials the number the user picks from the dialog that clickPhone opens for comma-separated
 * numbers.
 */
class PhoneNumberDialogListener implements DialogInterface.OnClickListener {
    final DPDetailActivity activity;
    final String[] phoneParts;

    PhoneNumberDialogListener(DPDetailActivity activity, String[] phoneParts) {
        this.activity = activity;
        this.phoneParts = phoneParts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the picked row, and the rows are the parts in order, so it indexes phoneParts
        // directly; dashes are dropped before dialing.
        Uri telephoneUri = Uri.parse("tel:" + phoneParts[which].replace("-", ""));
        IntentLauncher.startUriIntent(activity, Intent.ACTION_DIAL, telephoneUri);
    }
}

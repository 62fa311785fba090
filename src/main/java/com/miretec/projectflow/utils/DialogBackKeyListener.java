/*
 * Consumes back-key events whose repeat count is zero, so the dialog does not handle them itself;
 * other keys and repeats return false and pass through.
 */
package com.miretec.projectflow.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements android.content.DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    }
}

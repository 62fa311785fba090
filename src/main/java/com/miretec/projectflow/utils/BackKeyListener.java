/*
 * Dialog key listener that consumes back-key events with a repeat count of zero, so the dialog's
 * own back handling never sees them; other keys and repeated events pass through.
 */
package com.miretec.projectflow.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    }
}

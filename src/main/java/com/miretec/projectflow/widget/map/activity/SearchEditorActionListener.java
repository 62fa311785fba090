/*
 * Returns true, consuming the editor action, for action ids 4 or 6, or for a key event with key
 * code 66 and action 0. It starts no search itself.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final LocationMapActivity activity;

    SearchEditorActionListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return (actionId == 4) || (actionId == 6) || ((event != null) && (66 == event.getKeyCode()) && (event.getAction() == 0));
    }
}

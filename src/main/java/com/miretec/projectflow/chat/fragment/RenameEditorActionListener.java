/*
 * Passes each editor action from the rename field, such as the keyboard's done key, to the
 * fragment's handleEditorAction. The boolean it returns tells the TextView whether the action was
 * consumed.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class RenameEditorActionListener implements TextView.OnEditorActionListener {

    private final RenameFragment fragment;

    private RenameEditorActionListener(RenameFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(RenameFragment fragment) {
        return new RenameEditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns the fragment's answer unchanged; true stops the default handling of the action.
        return fragment.handleEditorAction(v, actionId, event);
    }
}

/*
 * Connects an editable field's text changes to ContactsActivity.filterContacts. Only
 * afterTextChanged acts, and it passes the whole current text.
 */
package com.miretec.projectflow.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contacts list by the search text each time it changes.
 */
final class SearchTextWatcher implements TextWatcher {
    private final ContactsActivity activity;

    SearchTextWatcher(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit has been applied, so s already holds the new text. Clearing the
        // field passes an empty Editable.
        activity.filterContacts(s);
    }
}

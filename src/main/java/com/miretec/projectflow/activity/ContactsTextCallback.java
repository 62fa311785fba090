/*
 * Passes each text delivered through TextCallback to ContactsActivity.scrollToGroupSection. The
 * private constructor leaves create as the only way callers outside the class can get an instance.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.view.TextCallback;

final class ContactsTextCallback implements TextCallback {
    private final ContactsActivity activity;

    private ContactsTextCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    public static TextCallback create(ContactsActivity activity) {
        return new ContactsTextCallback(activity);
    }

    @Override
    public void onText(String text) {
        activity.scrollToGroupSection(text);
    }
}

/*
 * Passes each text delivered through TextCallback to ContactsActivity.scrollToSection. The private
 * constructor leaves create as the only way callers outside the class can get an instance.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.view.TextCallback;

final class ContactsNameCallback implements TextCallback {
    private final ContactsActivity activity;

    private ContactsNameCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    public static TextCallback create(ContactsActivity activity) {
        return new ContactsNameCallback(activity);
    }

    @Override
    public void onText(String text) {
        activity.scrollToSection(text);
    }
}

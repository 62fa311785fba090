/*
 * Passes each text delivered through TextCallback, together with the list fixed at creation, to
 * ContactsActivity.scrollToSectionInList. The list is held by reference, so later changes to it
 * are seen, and create is the only way to build one.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.view.TextCallback;

import java.util.List;

final class ContactsListCallback implements TextCallback {
    private final ContactsActivity activity;
    private final List list;

    private ContactsListCallback(ContactsActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public static TextCallback create(ContactsActivity activity, List list) {
        return new ContactsListCallback(activity, list);
    }

    @Override
    public void onText(String text) {
        activity.scrollToSectionInList(list, text);
    }
}

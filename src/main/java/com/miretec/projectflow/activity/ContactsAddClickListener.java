/*
 * Forwards each click, with its view, to ContactsActivity.onBuildGroupClick. The private
 * constructor leaves create as the only way callers outside the class can get an instance.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ContactsAddClickListener implements View.OnClickListener {
    private final ContactsActivity activity;

    private ContactsAddClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ContactsActivity activity) {
        return new ContactsAddClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBuildGroupClick(view);
    }
}

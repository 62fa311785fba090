/*
 * Forwards each click, with its view, to ContactsActivity.onBackClick. The private constructor
 * leaves create as the only way callers outside the class can get an instance.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ContactsSyncClickListener implements View.OnClickListener {
    private final ContactsActivity activity;

    private ContactsSyncClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ContactsActivity activity) {
        return new ContactsSyncClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}

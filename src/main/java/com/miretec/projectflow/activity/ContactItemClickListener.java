/*
 * Opens a chat for the tapped contact. It hides the keyboard, scrolls the friend list back to the
 * top and resets the search field, then calls FlowActivity.startChat with the session title and
 * false, and finishes ContactsActivity with the R.anim.s exit animation.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.utils.UiUtils;

import java.util.List;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private List<ChatSession> contacts;

    final ContactsActivity activity;

    ContactItemClickListener(ContactsActivity activity, List contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        UiUtils.hideKeyboard(activity);

        // position indexes the list given to the constructor, so that list must be the one the
        // adapter shows, in the same order.
        ChatSession session = contacts.get(position);
        activity.lv_all_friend.setSelection(0);
        activity.et_eva_fri_search.getText().clear();
        activity.et_eva_fri_search.setHint(activity.getString(R.string.g4));
        activity.et_eva_fri_search.clearFocus();
        FlowActivity.startChat(activity, session.getTitle(), false);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.s);
    }
}

/*
 * Filters ChooseFriendActivity's friend list as the search text changes, and points the sidebar at
 * the filtered results so letters jump within them.
 */
package com.miretec.projectflow.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChooseFriendTextWatcher implements TextWatcher {

    final ChooseFriendActivity activity;

    ChooseFriendTextWatcher(ChooseFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.filterFriends(s);
        // Reinstalled on every change, so sidebar letters scroll the filtered list through
        // scrollToSection below instead of any earlier listener.
        activity.sidebar.setOnTouchingLetterChangedListener(ChooseFriendSidebarListener.create(this));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    final void scrollToSection(String section) {

        // Does nothing when there are no search results. A section with no matching position (-1)
        // leaves the list where it is.
        if (activity.searchResults != null && activity.searchResults.size() > 0) {

            int position = activity.newFriendAdapter.getPositionForSection(section);
            if (position != -1) {
                activity.lv_new_friend.setSelection(position);
            }
        }
    }
}

/*
 * Handles taps in the friend list. A friend whose relation is neither 2 nor 3 opens
 * NewFriendActivity. Any other friend has the search field reset and is stored in the activity's
 * extras under "Friend"; a FlowActivity chat is then opened with the friend's IM uid, and
 * ContactsActivity finishes with the R.anim.s exit animation.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.other.NewFriendActivity;

import java.util.List;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    private List<Friend> friends;

    final ContactsActivity activity;

    FriendItemClickListener(ContactsActivity activity, List friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        UiUtils.hideKeyboard(activity);

        Friend friend = friends.get(position);
        // Returning here leaves ContactsActivity open and the search text untouched.
        if (friend.relation != 3 && friend.relation != 2) {
            NewFriendActivity.startFromFriend(activity, friend, true);
            return;
        }

        activity.et_eva_fri_search.getText().clear();
        activity.et_eva_fri_search.setHint(activity.getString(R.string.g4));
        activity.et_eva_fri_search.clearFocus();
        activity.extras.putSerializable("Friend", friend);
        FlowActivity.startChat(activity, friend.getImUid(), true);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.s);
    }
}

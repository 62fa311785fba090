/*
 * Adds a tapped friend to the selection in ChooseFriendActivity. It checks selection limits, moves
 * the friend from the candidate list into the chosen lists, and refreshes both adapters. It then
 * reports whether enough people are chosen and how many. The activity's addMemberMode and
 * searching flags pick the limits and decide which lists change.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.Friend;

import java.util.List;

class ChooseFriendItemSelectListener implements AdapterView.OnItemClickListener {

    final ChooseFriendActivity activity;

    /**
     * The tap position indexes into this candidate list. Each chosen entry is removed, so the list
     * shrinks with every accepted tap.
     */
    private List<Friend> friends;

    ChooseFriendItemSelectListener(ChooseFriendActivity activity, List friends) {

        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The limits use the count before this tap. In create mode, 99 selected blocks the tap and
        // 98 lets it through to reach 99. In add mode, 10 selected blocks it, as does a total of
        // 500 with existing members; for example, 495 existing plus 5 selected is rejected.
        if (!activity.addMemberMode && activity.selectedUids.size() >= 99) {

            activity.showMessage2(activity.getString(R.string.cl));
            return;
        }

        if (activity.addMemberMode && activity.selectedUids.size() >= 10) {

            activity.showMessage2(activity.getString(R.string.cf));
            return;
        }

        if (activity.addMemberMode && (activity.selectedUids.size() + activity.existingMembers.size() >= 500)) {

            activity.showMessage2(activity.getString(R.string.ch));
            return;
        }

        Friend dto = friends.get(position);
        activity.selectedUids.add(0, dto.getImUid());
        activity.selectedNames.add((activity.addMemberMode ? 0 : 1),
                dto.getShowName());

        // Inserts after newGroupEntry when it is present, so that entry stays first.
        activity.chosenFriends.add(activity.chosenFriends.contains(activity.newGroupEntry) ? 1 : 0, dto);
        int numFriends = activity.chosenFriends.size();
        // While searching in create mode, one is added to the count; the friend also joins
        // searchChosen and is removed from allFriends.
        if (activity.searching) {

            if (!activity.addMemberMode) {
                numFriends += 1;
            }

            activity.searchChosen.add(dto);

            activity.chooseFriendAdapter.refreshLightPosition(activity.searchChosen);
            activity.chooseFriendAdapter.refreshList(activity.searchChosen);
            activity.allFriends.remove(dto);
            friends.remove(dto);

            activity.newFriendAdapter.refreshLightPosition(friends);

        } else {

            activity.chooseFriendAdapter.refreshList(activity.chosenFriends);
            friends.remove(dto);
        }

        activity.newFriendAdapter.refreshList(friends);
        // Create mode needs a count above one and add mode a count above zero: a count of 2 in
        // create mode passes true, and 1 passes false.
        activity.onCheckResult(numFriends > (activity.addMemberMode ? 0 : 1));
        activity.showSelectedCount(numFriends);
    }
}

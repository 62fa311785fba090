/*
 * Opens a chat or a friend page for a clicked group member, but only when the adapter is not in
 * removable mode and the member's getGroupId value differs from adapter.imUid.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.widget.other.NewFriendActivity;

class GroupMemberClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    final GroupMember member;

    GroupMemberClickListener(GroupMemberAdapter adapter, GroupMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.removable && !adapter.imUid.equals(member.getGroupId())) {
            final int isFriend = adapter.friendDao.getMessageState(member.getGroupId());
            // A friendDao state of 2 or 3 starts a chat; any other value goes to NewFriendActivity
            // along with that state.
            if (isFriend == 3 || isFriend == 2) {
                FlowActivity.startChat(adapter.context, member.getGroupId(), true);
            } else {
                NewFriendActivity.startFromGroupMember(adapter.context, member, isFriend);
            }
        }
    }
}

/*
 * Reports the member and position captured at construction to the adapter's removeListener, read
 * at click time, so a listener set later still gets clicks and a null one does nothing.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

import com.miretec.projectflow.model.GroupMember;

class GroupMemberRemoveClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    final GroupMember member;
    final int position;

    GroupMemberRemoveClickListener(GroupMemberAdapter adapter, GroupMember member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.removeListener != null) {
            adapter.removeListener.onRemove(member, position);
        }
    }
}

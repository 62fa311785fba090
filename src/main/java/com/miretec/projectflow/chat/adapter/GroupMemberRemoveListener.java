/*
 * Callback receiving the group member to remove and its list position.
 */
package com.miretec.projectflow.chat.adapter;

import com.miretec.projectflow.model.GroupMember;

public interface GroupMemberRemoveListener {
    void onRemove(GroupMember removeMember, int position);
}

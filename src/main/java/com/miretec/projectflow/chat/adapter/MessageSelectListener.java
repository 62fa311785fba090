/*
 * Callback that receives the group member picked from a list.
 */
package com.miretec.projectflow.chat.adapter;

import com.miretec.projectflow.model.GroupMember;

public interface MessageSelectListener {
    void onItemSelected(GroupMember member);
}

/*
 * Long-click counterpart for a message avatar: passes the stored GroupConfig and the view to
 * GroupMsgAdapter._lambda$handleAvatarAndTime$75 and returns that method's boolean, which tells
 * Android whether the long click was consumed.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

import com.miretec.projectflow.model.GroupConfig;

final class GroupMsgAvatarLongClickListener implements View.OnLongClickListener {
    private final GroupMsgAdapter adapter;
    private final GroupConfig message;

    private GroupMsgAvatarLongClickListener(GroupMsgAdapter adapter, GroupConfig message) {
        this.adapter = adapter;
        this.message = message;
    }

    public static View.OnLongClickListener create(GroupMsgAdapter adapter, GroupConfig message) {
        return new GroupMsgAvatarLongClickListener(adapter, message);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter._lambda$handleAvatarAndTime$75(message, view);
    }
}

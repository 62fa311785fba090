/*
 * Click listener holding one GroupConfig message; onClick forwards that message and the clicked
 * view to GroupMsgAdapter._lambda$handleAvatarAndTime$74, and create is the only way to build one.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

import com.miretec.projectflow.model.GroupConfig;

final class GroupMsgAvatarClickListener implements View.OnClickListener {
    private final GroupMsgAdapter adapter;
    private final GroupConfig message;

    private GroupMsgAvatarClickListener(GroupMsgAdapter adapter, GroupConfig message) {
        this.adapter = adapter;
        this.message = message;
    }

    public static View.OnClickListener create(GroupMsgAdapter adapter, GroupConfig message) {
        return new GroupMsgAvatarClickListener(adapter, message);
    }

    @Override
    public void onClick(View view) {
        adapter._lambda$handleAvatarAndTime$74(message, view);

    }
}

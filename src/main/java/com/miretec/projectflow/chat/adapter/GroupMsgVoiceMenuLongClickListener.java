/*
 * Same fields as GroupMsgVoiceLongClickListener but routes to
 * GroupMsgAdapter._lambda$handleVoiceMessage2$76: the position and MessageItemHolder fixed at
 * creation go along with the pressed view, and the returned boolean reports whether the long click
 * was consumed.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupMsgVoiceMenuLongClickListener implements View.OnLongClickListener {
    private final GroupMsgAdapter adapter;
    private final int position;
    private final MessageItemHolder message;

    private GroupMsgVoiceMenuLongClickListener(GroupMsgAdapter adapter, int position, MessageItemHolder message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    public static View.OnLongClickListener create(GroupMsgAdapter adapter, int position, MessageItemHolder message) {
        return new GroupMsgVoiceMenuLongClickListener(adapter, position, message);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter._lambda$handleVoiceMessage2$76(position, message, view);

    }
}

/*
 * Long-click listener for a voice message holding its position and MessageItemHolder; onLongClick
 * passes both plus the pressed view to GroupMsgAdapter._lambda$handleVoiceMessage2$77 and returns
 * that boolean, which decides whether Android treats the long click as handled.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupMsgVoiceLongClickListener implements View.OnLongClickListener {
    private final GroupMsgAdapter adapter;
    private final int position;
    private final MessageItemHolder message;

    private GroupMsgVoiceLongClickListener(GroupMsgAdapter adapter, int position, MessageItemHolder message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    public static View.OnLongClickListener create(GroupMsgAdapter adapter, int position, MessageItemHolder message) {
        return new GroupMsgVoiceLongClickListener(adapter, position, message);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter._lambda$handleVoiceMessage2$77(position, message, view);
    }
}

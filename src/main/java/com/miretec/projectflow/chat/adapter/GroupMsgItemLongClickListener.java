/*
 * Long-click listener that keeps a position plus a view fixed at creation; onLongClick passes the
 * position, that stored view and the view actually pressed to GroupMsgAdapter._lambda$getView$72
 * and returns its boolean as the consumed flag.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupMsgItemLongClickListener implements View.OnLongClickListener {
    private final GroupMsgAdapter adapter;
    private final int position;
    private final View view;

    private GroupMsgItemLongClickListener(GroupMsgAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    public static View.OnLongClickListener create(GroupMsgAdapter adapter, int position, View view) {
        return new GroupMsgItemLongClickListener(adapter, position, view);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter._lambda$getView$72(position, this.view, view);
    }
}

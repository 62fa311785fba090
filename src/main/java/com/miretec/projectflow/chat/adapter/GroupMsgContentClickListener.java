/*
 * Click listener tied to one message position; onClick passes that position and the clicked view
 * to GroupMsgAdapter._lambda$getView$70, and the private constructor leaves create as the only
 * factory.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupMsgContentClickListener implements View.OnClickListener {
    private final GroupMsgAdapter adapter;
    private final int position;

    private GroupMsgContentClickListener(GroupMsgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(GroupMsgAdapter adapter, int position) {
        return new GroupMsgContentClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter._lambda$getView$70(position, view);

    }
}

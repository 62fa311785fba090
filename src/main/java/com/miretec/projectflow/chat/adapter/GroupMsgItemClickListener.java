/*
 * Click listener tied to one message position; onClick passes that position and the clicked view
 * to GroupMsgAdapter._lambda$getView$73, and create is the only factory.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupMsgItemClickListener implements View.OnClickListener {
    private final GroupMsgAdapter adapter;
    private final int position;

    private GroupMsgItemClickListener(GroupMsgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(GroupMsgAdapter adapter, int position) {
        return new GroupMsgItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter._lambda$getView$73(position, view);

    }
}

/*
 * Same shape as GroupItemActionClickListener, but onClick forwards the stored position and clicked
 * view to GroupListAdapter._lambda$getView$80; build it through create.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupItemClickListener implements View.OnClickListener {
    private final GroupListAdapter adapter;
    private final int position;

    private GroupItemClickListener(GroupListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(GroupListAdapter adapter, int position) {
        return new GroupItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter._lambda$getView$80(position, view);

    }
}

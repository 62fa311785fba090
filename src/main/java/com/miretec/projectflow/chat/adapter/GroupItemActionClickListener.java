/*
 * Click listener fixed to one group list position; onClick forwards that position and the clicked
 * view to GroupListAdapter._lambda$getView$81, and instances are made only through create.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupItemActionClickListener implements View.OnClickListener {
    private final GroupListAdapter adapter;
    private final int position;

    private GroupItemActionClickListener(GroupListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(GroupListAdapter adapter, int position) {
        return new GroupItemActionClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter._lambda$getView$81(position, view);

    }
}

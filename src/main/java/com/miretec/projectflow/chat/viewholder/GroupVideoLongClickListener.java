/*
 * Forwards a long click on a group video item to GroupVideoHolder.onItemLongClick, with the
 * position captured at creation.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class GroupVideoLongClickListener implements View.OnLongClickListener {

    private final GroupVideoHolder holder;
    private final int              position;

    private GroupVideoLongClickListener(GroupVideoHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnLongClickListener create(GroupVideoHolder holder, int position) {
        return new GroupVideoLongClickListener(holder, position);
    }

    @Override
    public boolean onLongClick(View v) {
        // The holder's answer is returned as is; true consumes the press, so no ordinary click
        // follows.
        return holder.onItemLongClick(position, v);
    }
}

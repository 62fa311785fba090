/*
 * Forwards a long click on a video item to VideoViewHolder.onItemLongClick, with the position
 * captured at creation.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class VideoItemLongClickListener implements View.OnLongClickListener {

    private final VideoViewHolder holder;
    private final int              position;

    private VideoItemLongClickListener(VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnLongClickListener create(VideoViewHolder holder, int position) {
        return new VideoItemLongClickListener(holder, position);
    }

    @Override
    public boolean onLongClick(View v) {
        // The holder's result is passed straight back; true consumes the press, so no normal click
        // follows.
        return holder.onItemLongClick(position, v);
    }
}

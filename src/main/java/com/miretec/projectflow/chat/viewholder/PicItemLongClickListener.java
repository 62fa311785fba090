/*
 * Forwards a long click on a picture item to PicViewHolder.onItemLongClick, with the position
 * captured at creation.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class PicItemLongClickListener implements View.OnLongClickListener {

    private final PicViewHolder holder;
    private final int           position;

    private PicItemLongClickListener(PicViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnLongClickListener create(PicViewHolder holder, int position) {
        return new PicItemLongClickListener(holder, position);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns the holder's result unchanged; true consumes the long press and stops a
        // following click.
        return holder.onItemLongClick(position, v);
    }
}

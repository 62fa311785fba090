/*
 * Forwards a click on a picture item to PicViewHolder.onItemClick, with the adapter position and
 * the clicked view.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class PicItemClickListener implements View.OnClickListener {

    private final PicViewHolder holder;
    /**
     * The position is fixed at creation and stays stale if the item later moves, until a new
     * listener is bound.
     */
    private final int           position;

    private PicItemClickListener(PicViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(PicViewHolder holder, int position) {
        return new PicItemClickListener(holder, position);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(position, v);
    }
}

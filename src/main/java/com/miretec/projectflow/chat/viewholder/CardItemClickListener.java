/*
 * Forwards a click on a card item to CardViewHolder.onCardClick, together with the adapter
 * position and the clicked view.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class CardItemClickListener implements View.OnClickListener {

    private final CardViewHolder holder;
    /**
     * The position is fixed at creation, so a moved item keeps reporting this old value until a
     * new listener is bound.
     */
    private final int            position;

    private CardItemClickListener(CardViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(CardViewHolder holder, int position) {
        return new CardItemClickListener(holder, position);
    }

    @Override
    public void onClick(View v) {
        holder.onCardClick(position, v);
    }
}

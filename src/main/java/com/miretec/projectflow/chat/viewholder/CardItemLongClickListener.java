/*
 * Forwards a long click on a card item to CardViewHolder.onCardLongClick, with the position
 * captured when the listener was made.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class CardItemLongClickListener implements View.OnLongClickListener {

    private final CardViewHolder holder;
    private final int            position;

    private CardItemLongClickListener(CardViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnLongClickListener create(CardViewHolder holder, int position) {
        return new CardItemLongClickListener(holder, position);
    }

    @Override
    public boolean onLongClick(View v) {
        // The holder's result is returned unchanged; under Android's rules, true consumes the long
        // press so that no ordinary click follows it.
        return holder.onCardLongClick(position, v);
    }
}

/*
 * Turns a long press on a voice item into holder.onVoiceLongClick, passing the position fixed when
 * create was called; that call's boolean decides whether Android treats the press as consumed.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class AudioItemLongClickHandler implements View.OnLongClickListener {
  private final AudioViewHolder holder;
  private final int position;

  private AudioItemLongClickHandler(AudioViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  public static View.OnLongClickListener create(AudioViewHolder holder, int position) {
    return new AudioItemLongClickHandler(holder, position);
  }

  @Override public boolean onLongClick(View view) {
    return holder.onVoiceLongClick(position, view);
  }
}

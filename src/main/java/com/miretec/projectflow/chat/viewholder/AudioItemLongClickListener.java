/*
 * Forwards a long press to holder.onVoiceLongPress with the position captured by create and the
 * pressed view, and returns that method's result as the consumed flag.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

final class AudioItemLongClickListener implements View.OnLongClickListener {
  private final AudioViewHolder holder;
  private final int position;

  private AudioItemLongClickListener(AudioViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  public static View.OnLongClickListener create(AudioViewHolder holder, int position) {
    return new AudioItemLongClickListener(holder, position);
  }

  @Override public boolean onLongClick(View view) {
    return holder.onVoiceLongPress(position, view);
  }
}

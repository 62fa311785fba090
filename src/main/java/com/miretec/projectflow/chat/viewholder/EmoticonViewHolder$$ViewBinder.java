/*
 * Binds the single emoticon view onto an EmoticonViewHolder after the shared base fields, and
 * releases it again on unbind; a missing id makes findRequiredView fail with the quoted
 * description.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class EmoticonViewHolder$$ViewBinder<T extends EmoticonViewHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tx, "field 'iv_chat_emotion'");
    target.iv_chat_emotion = finder.castView(view, R.id.tx, "field 'iv_chat_emotion'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.iv_chat_emotion = null;
  }
}

/*
 * Binds the audio item's four views onto an AudioViewHolder after the base binder has filled the
 * shared fields, and clears them again on unbind. Each findRequiredView fails with the quoted
 * field description when the layout lacks that id, and castView converts the found view to the
 * field's type.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class AudioViewHolder$$ViewBinder<T extends AudioViewHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.u2, "field 'iv_listen_status'");
    target.iv_listen_status = finder.castView(view, R.id.u2, "field 'iv_listen_status'");
    view = finder.findRequiredView(source, R.id.qo, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.qo, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.qp, "field 'tv_length'");
    target.tv_length = finder.castView(view, R.id.qp, "field 'tv_length'");
    view = finder.findRequiredView(source, R.id.u1, "field 'll_chat_voice_item'");
    target.ll_chat_voice_item = finder.castView(view, R.id.u1, "field 'll_chat_voice_item'");
  }

  @Override public void unbind(T target) {
    // The base fields are released first, then the four audio views, so a recycled holder keeps no
    // view references.
    super.unbind(target);
    target.iv_listen_status = null;
    target.iv_voice = null;
    target.tv_length = null;
    target.ll_chat_voice_item = null;
  }
}

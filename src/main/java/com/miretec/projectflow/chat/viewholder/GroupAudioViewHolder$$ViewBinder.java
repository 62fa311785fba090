/*
 * Looks up the voice icon, unread marker, length label and bubble layout of the audio message row
 * in the inflated view and stores them on the holder. It does this after the base binder has
 * filled the shared avatar, name and time fields, and it also reads two colours into the holder.
 * unbind clears the shared views first, then these four.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class GroupAudioViewHolder$$ViewBinder<T extends GroupAudioViewHolder> extends GroupBaseMessageViewHolder$$ViewBinder<T> {

  @Override
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.r7, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.r7, "field 'iv_voice'");
    view = (View) finder.findRequiredView(source, R.id.r9, "field 'iv_unread_voice'");
    target.iv_unread_voice = finder.castView(view, R.id.r9, "field 'iv_unread_voice'");
    view = (View) finder.findRequiredView(source, R.id.r8, "field 'tv_length'");
    target.tv_length = finder.castView(view, R.id.r8, "field 'tv_length'");
    view = (View) finder.findRequiredView(source, R.id.r6, "field 'll_group_chat_voice_item'");
    target.ll_group_chat_voice_item = finder.castView(view, R.id.r6, "field 'll_group_chat_voice_item'");

    // These land on the audio holder's own gray and normal fields, which hide the base-class
    // fields of the same names; the base binder fills those separately.
    Resources res = finder.getContext(source).getResources();
    target.gray = res.getColor(R.color.av);
    target.normal = res.getColor(R.color.b0);
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.iv_voice = null;
    target.iv_unread_voice = null;
    target.tv_length = null;
    target.ll_group_chat_voice_item = null;
  }
}

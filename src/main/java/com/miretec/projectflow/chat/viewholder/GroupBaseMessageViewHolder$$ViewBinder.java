/*
 * Fills the shared views of a group message holder from the inflated row: avatar, user name, time,
 * send-state icon and avatar cover. It also copies colours, the avatar pixel size and a string
 * resource onto the holder. Each subclass binder here calls this bind and unbind before handling
 * its own fields.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class GroupBaseMessageViewHolder$$ViewBinder<T extends GroupBaseMessageViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.qw, "field 'iv_user_avatar'");
    target.iv_user_avatar = finder.castView(view, R.id.qw, "field 'iv_user_avatar'");
    view = (View) finder.findRequiredView(source, R.id.jl, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.jl, "field 'tv_username'");
    view = (View) finder.findRequiredView(source, R.id.qn, "field 'tv_msg_time'");
    target.tv_msg_time = finder.castView(view, R.id.qn, "field 'tv_msg_time'");
    // The send-state icon is optional, so iv_send_state may be null after binding; every other
    // view here is required, and a missing one makes the lookup throw.
    view = (View) finder.findOptionalView(source, R.id.qu, null);
    target.iv_send_state = finder.castView(view, R.id.qu, "field 'iv_send_state'");
    view = (View) finder.findRequiredView(source, R.id.ru, "field 'user_avatar_cover'");
    target.user_avatar_cover = finder.castView(view, R.id.ru, "field 'user_avatar_cover'");

    Resources res = finder.getContext(source).getResources();
    target.evaTextColor = res.getColor(R.color.ak);
    target.gray = res.getColor(R.color.av);
    target.normal = res.getColor(R.color.b0);
    target.avatarSize = res.getDimensionPixelSize(R.dimen.dr);
    target.me = res.getString(R.string.dz);
  }

  /**
   * Only the views are cleared; the colour, size and string values stay on the holder.
   */
  @Override
  public void unbind(T target) {
    target.iv_user_avatar = null;
    target.tv_username = null;
    target.tv_msg_time = null;
    target.iv_send_state = null;
    target.user_avatar_cover = null;
  }
}

/*
 * Extends the base message binder: bind lets super set the inherited fields first, then finds and
 * casts the two picture views and the percent label by id; unbind clears super's fields, then
 * these three.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class PicViewHolder$$ViewBinder<T extends PicViewHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView throw with the quoted field name.
    view = finder.findRequiredView(source, R.id.ty, "field 'iv_chat_pic'");
    target.iv_chat_pic = finder.castView(view, R.id.ty, "field 'iv_chat_pic'");
    view = finder.findRequiredView(source, R.id.tz, "field 'iv_chat_pic2'");
    target.iv_chat_pic2 = finder.castView(view, R.id.tz, "field 'iv_chat_pic2'");
    view = finder.findRequiredView(source, R.id.qg, "field 'tv_percent'");
    target.tv_percent = finder.castView(view, R.id.qg, "field 'tv_percent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.iv_chat_pic = null;
    target.iv_chat_pic2 = null;
    target.tv_percent = null;
  }
}

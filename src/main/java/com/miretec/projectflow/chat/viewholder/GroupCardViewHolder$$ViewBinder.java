/*
 * Finds the card row's icon, title, subtitle and card-type label in the inflated view and stores
 * them on the holder, after the base binder has filled the shared fields. It also reads two
 * colours. unbind clears the shared views first, then these four.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class GroupCardViewHolder$$ViewBinder<T extends GroupCardViewHolder> extends GroupBaseMessageViewHolder$$ViewBinder<T> {

  @Override
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.qp, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.qp, "field 'iv_icon'");
    view = (View) finder.findRequiredView(source, R.id.qr, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.qr, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.qs, "field 'tv_subtitle'");
    target.tv_subtitle = finder.castView(view, R.id.qs, "field 'tv_subtitle'");
    view = (View) finder.findRequiredView(source, R.id.qt, "field 'tv_card_type'");
    target.tv_card_type = finder.castView(view, R.id.qt, "field 'tv_card_type'");

    // These set the card holder's own gray and normal, which hide the base-class fields of the
    // same names.
    Resources res = finder.getContext(source).getResources();
    target.gray = res.getColor(R.color.av);
    target.normal = res.getColor(R.color.b0);
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.iv_icon = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_card_type = null;
  }
}

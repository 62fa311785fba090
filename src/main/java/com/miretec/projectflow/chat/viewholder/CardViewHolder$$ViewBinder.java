/*
 * Binds the card item's icon, subtitle, title and card type views onto a CardViewHolder after the
 * base binder has set the shared fields, and clears those four on unbind. A layout lacking any of
 * these ids makes findRequiredView fail with the quoted field description.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class CardViewHolder$$ViewBinder<T extends CardViewHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.q8, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.q8, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.qa, "field 'tv_subtitle'");
    target.tv_subtitle = finder.castView(view, R.id.qa, "field 'tv_subtitle'");
    view = finder.findRequiredView(source, R.id.q_, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.q_, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.qb, "field 'tv_card_type'");
    target.tv_card_type = finder.castView(view, R.id.qb, "field 'tv_card_type'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared before the card fields.
    super.unbind(target);
    target.iconView = null;
    target.tv_subtitle = null;
    target.tv_title = null;
    target.tv_card_type = null;
  }
}

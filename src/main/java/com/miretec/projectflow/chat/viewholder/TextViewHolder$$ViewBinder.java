/*
 * Adds the message text view to the base binding: after super.bind, the view with id R.id.n8 is
 * found and cast into text, and unbind clears it after super.unbind.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class TextViewHolder$$ViewBinder<T extends TextViewHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.n8, "field 'text'");
    target.text = finder.castView(view, R.id.n8, "field 'text'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.text = null;
  }
}

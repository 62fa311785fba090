/*
 * Finds the message text view in the inflated row and stores it on the holder after the base
 * binder has filled the shared fields; unbind clears the shared fields first, then this view.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class GroupEvaAIViewHolder$$ViewBinder<T extends GroupEvaAIViewHolder> extends GroupBaseMessageViewHolder$$ViewBinder<T> {

  @Override
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.r3, "field 'tv_msg_text'");
    target.tv_msg_text = finder.castView(view, R.id.r3, "field 'tv_msg_text'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.tv_msg_text = null;
  }
}

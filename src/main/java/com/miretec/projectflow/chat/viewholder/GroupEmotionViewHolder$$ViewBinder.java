/*
 * Finds the emotion image view in the inflated row and stores it on the holder after the base
 * binder has filled the shared fields; unbind clears the shared fields first, then this view.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class GroupEmotionViewHolder$$ViewBinder<T extends GroupEmotionViewHolder> extends GroupBaseMessageViewHolder$$ViewBinder<T> {

  @Override
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.qx, "field 'iv_msg_emotion'");
    target.iv_msg_emotion = finder.castView(view, R.id.qx, "field 'iv_msg_emotion'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.iv_msg_emotion = null;
  }
}

/*
 * ButterKnife binder for GroupVideoHolder: bind finds the five views by id in source, casts each
 * to its field's type and assigns it, and unbind sets those five fields back to null.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class GroupVideoHolder$$ViewBinder<T extends GroupVideoHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so every one of
    // these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.qm, "field 'iv_msg_video'");
    target.iv_msg_video = finder.castView(view, R.id.qm, "field 'iv_msg_video'");
    view = finder.findRequiredView(source, R.id.q7, "field 'rl_share_content'");
    target.rl_share_content = finder.castView(view, R.id.q7, "field 'rl_share_content'");
    view = finder.findRequiredView(source, R.id.qe, "field 'iv_msg_emotion'");
    target.iv_msg_emotion = finder.castView(view, R.id.qe, "field 'iv_msg_emotion'");
    view = finder.findRequiredView(source, R.id.qf, "field 'iv_msg_pic'");
    target.iv_msg_pic = finder.castView(view, R.id.qf, "field 'iv_msg_pic'");
    view = finder.findRequiredView(source, R.id.q4, "field 'll_msg_content'");
    target.ll_msg_content = finder.castView(view, R.id.q4, "field 'll_msg_content'");
  }

  /**
   * Only these five fields are cleared; the holder's other references are untouched.
   */
  @Override public void unbind(T target) {
    target.iv_msg_video = null;
    target.rl_share_content = null;
    target.iv_msg_emotion = null;
    target.iv_msg_pic = null;
    target.ll_msg_content = null;
  }
}

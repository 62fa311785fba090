/*
 * Binds NewFriendActivity's views to its fields and click methods. bind looks up each required
 * view by id and casts it into the matching field. It then wires the two bottom buttons to
 * onBottomOk and onBottomCancel, and unbind clears the fields afterwards.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;

public class NewFriendActivity$$ViewBinder<T extends NewFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field in that error.
    target.iv_new_friend_avatar = finder.castView((View) finder.findRequiredView(source, R.id.g9, "field 'iv_new_friend_avatar'"), R.id.g9, "field 'iv_new_friend_avatar'");
    target.tv_new_fiend_username = finder.castView((View) finder.findRequiredView(source, R.id.g_, "field 'tv_new_fiend_username'"), R.id.g_, "field 'tv_new_fiend_username'");
    target.tv_new_friend_tip = finder.castView((View) finder.findRequiredView(source, R.id.ga, "field 'tv_new_friend_tip'"), R.id.ga, "field 'tv_new_friend_tip'");
    target.tv_new_friend_info = finder.castView((View) finder.findRequiredView(source, R.id.gc, "field 'tv_new_friend_info'"), R.id.gc, "field 'tv_new_friend_info'");
    target.tv_friend_verifying = finder.castView((View) finder.findRequiredView(source, R.id.gb, "field 'tv_friend_verifying'"), R.id.gb, "field 'tv_friend_verifying'");
    // The R.id.s6 view serves both as the iv_bottom_ok field and as the onBottomOk trigger.
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one.
    view = finder.findRequiredView(source, R.id.s6, "field 'iv_bottom_ok' and method 'onBottomOk'");
    target.iv_bottom_ok = finder.castView(view, R.id.s6, "field 'iv_bottom_ok'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBottomOk();
        }
      });
    view = finder.findRequiredView(source, R.id.r9, "method 'onBottomCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBottomCancel();
        }
      });
  }

  /**
   * Only the six field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_new_friend_avatar = null;
    target.tv_new_fiend_username = null;
    target.tv_new_friend_tip = null;
    target.tv_new_friend_info = null;
    target.tv_friend_verifying = null;
    target.iv_bottom_ok = null;
  }
}

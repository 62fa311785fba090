/*
 * Connects NewGroupOwnerActivity to its layout. It looks up the avatar and name views and stores
 * them in the target's fields. It also attaches debouncing click listeners that call the
 * activity's cancel and ok methods. Each lookup is required, so binding fails if a view is absent.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.miretec.projectflow.R;

public class NewGroupOwnerActivity$$ViewBinder<T extends NewGroupOwnerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gd, "field 'iv_new_owner_avatar'");
    target.iv_new_owner_avatar = finder.castView(view, R.id.gd, "field 'iv_new_owner_avatar'");
    view = finder.findRequiredView(source, R.id.ge, "field 'tv_new_owner_name'");
    target.tv_new_owner_name = finder.castView(view, R.id.ge, "field 'tv_new_owner_name'");
    view = finder.findRequiredView(source, R.id.r9, "method 'cancel'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.cancel();
          }
        });
    view = finder.findRequiredView(source, R.id.s6, "method 'ok'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.ok();
          }
        });
  }

  /**
   * Only the two field references are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.iv_new_owner_avatar = null;
    target.tv_new_owner_name = null;
  }
}

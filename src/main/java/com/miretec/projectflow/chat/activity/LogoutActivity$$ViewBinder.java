/*
 * Binds LogoutActivity's message text, bottom bar and OK container into its fields, and attaches
 * click listeners to three other views whose binding labels name onOk, onCancel and onConfirm.
 * Every lookup is required, so the layout must contain all six ids.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class LogoutActivity$$ViewBinder<T extends LogoutActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Reused for each click-only view lookup; these views are not kept in fields.
    View view;
    target.tv_logout_msg = finder.castView(finder.findRequiredView(source, R.id.f7, "field 'tv_logout_msg'"), R.id.f7, "field 'tv_logout_msg'");
    target.ll_user_remark_bottom_bar = finder.castView(finder.findRequiredView(source, R.id.s3, "field 'll_user_remark_bottom_bar'"), R.id.s3, "field 'll_user_remark_bottom_bar'");
    target.include_ok = finder.castView(finder.findRequiredView(source, R.id.f8, "field 'include_ok'"), R.id.f8, "field 'include_ok'");
    view = (View) finder.findRequiredView(source, R.id.f9, "method 'onOk'");
    view.setOnClickListener(new LogoutOkClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.r9, "method 'onCancel'");
    view.setOnClickListener(new LogoutCancelClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.s6, "method 'onConfirm'");
    view.setOnClickListener(new LogoutConfirmClickListener(this, target));
  }

  /**
   * Only the three fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_logout_msg = null;
    target.ll_user_remark_bottom_bar = null;
    target.include_ok = null;
  }
}

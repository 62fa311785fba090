/*
 * Connects PicPreviewActivity to its layout. It fills the pager, both bar layouts and the position
 * counter fields. It also routes clicks on the deselect and send views to onDeselect and onSend
 * through debouncing listeners. Every lookup is required, so a missing view stops binding.
 * Unbinding nulls the four fields only.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.miretec.projectflow.R;

public class PicPreviewActivity$$ViewBinder<T extends PicPreviewActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gn, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.gn, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.go, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.go, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.gq, "field 'rl_operate'");
    target.rl_operate = finder.castView(view, R.id.gq, "field 'rl_operate'");
    view = finder.findRequiredView(source, R.id.gp, "field 'tv_current_pos'");
    target.tv_current_pos = finder.castView(view, R.id.gp, "field 'tv_current_pos'");
    view = finder.findRequiredView(source, R.id.gr, "method 'onDeselect'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.onDeselect();
          }
        });
    view = finder.findRequiredView(source, R.id.gs, "method 'onSend'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.onSend();
          }
        });
  }

  /**
   * The click listeners are not removed here. Only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rl_title = null;
    target.rl_operate = null;
    target.tv_current_pos = null;
  }
}

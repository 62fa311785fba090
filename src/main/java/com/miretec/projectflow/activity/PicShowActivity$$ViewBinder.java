/*
 * Connects PicShowActivity's views for ButterKnife. bind assigns the large picture view and the
 * save button and routes the button's clicks to savePic; unbind clears both fields.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class PicShowActivity$$ViewBinder<T extends com.miretec.projectflow.activity.PicShowActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jo, "field 'iv_pic_large'");
    target.iv_pic_large = finder.castView(view, R.id.jo, "field 'iv_pic_large'");
    view = finder.findRequiredView(source, R.id.jp, "field 'iv_save_button' and method 'savePic'");
    target.iv_save_button = finder.castView(view, R.id.jp, "field 'iv_save_button'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.savePic();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_pic_large = null;
    target.iv_save_button = null;
  }
}

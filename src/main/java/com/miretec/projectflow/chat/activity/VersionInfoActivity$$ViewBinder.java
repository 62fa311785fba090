/*
 * ButterKnife binder for VersionInfoActivity. bind looks up each required view in source, failing
 * with the quoted field or method name when one is missing, stores the version TextView in
 * tv_version and puts a click listener on the cancel button; unbind clears tv_version again.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

/**
 * Binds the version text and wires the cancel button to cancel().
 */
public class VersionInfoActivity$$ViewBinder<T extends VersionInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.tv_version = finder.castView(finder.findRequiredView(source, R.id.chat_version_name, "field 'tv_version'"), R.id.chat_version_name, "field 'tv_version'");
    view = (View) finder.findRequiredView(source, R.id.chat_version_cancel, "method 'cancel'");
    view.setOnClickListener(new VersionInfoCancelListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tv_version = null;
  }
}

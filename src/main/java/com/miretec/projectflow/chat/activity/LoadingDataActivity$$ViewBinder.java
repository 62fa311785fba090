/*
 * Binds the loading screen's progress bar: bind looks up the required view by id and casts it into
 * the activity's field, and unbind clears that field again.
 */
package com.miretec.projectflow.chat.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class LoadingDataActivity$$ViewBinder<T extends LoadingDataActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.em, "field 'progressBar'"), R.id.em, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}

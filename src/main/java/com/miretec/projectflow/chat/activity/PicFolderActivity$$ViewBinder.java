/*
 * Connects PicFolderActivity to its layout. It stores the folder list and the empty-state label in
 * the target's fields. It wires the close view to onClosed through a debouncing listener.
 * Unbinding clears the two fields but leaves the listener on its view.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.miretec.projectflow.R;

public class PicFolderActivity$$ViewBinder<T extends PicFolderActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gm, "field 'rv_folders'");
    target.rv_folders = finder.castView(view, R.id.gm, "field 'rv_folders'");
    view = finder.findRequiredView(source, R.id.dj, "field 'empty'");
    target.empty = finder.castView(view, R.id.dj, "field 'empty'");
    view = finder.findRequiredView(source, R.id.r9, "method 'onClosed'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.onClosed();
          }
        });
  }

  @Override public void unbind(T target) {
    target.rv_folders = null;
    target.empty = null;
  }
}

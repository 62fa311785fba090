/*
 * Fills and clears the fragment's video view field for ButterKnife. bind looks up o2 in the source
 * and casts it into newWelcomeVideoView; unbind sets the field back to null.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class NewWelcomeVideoFragment$$ViewBinder<T extends com.miretec.projectflow.activity.NewWelcomeVideoFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing view throws, and the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.o2, "field 'newWelcomeVideoView'");
    target.newWelcomeVideoView = finder.castView(view, R.id.o2, "field 'newWelcomeVideoView'");
  }

  @Override public void unbind(T target) {
    target.newWelcomeVideoView = null;
  }
}

/*
 * Fills LocationListActivity's five @Bind fields from source through the ButterKnife finder,
 * failing on any missing id, and unbind nulls them again.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;

public class LocationListActivity$$ViewBinder<T extends LocationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ew, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.ew, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ex, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.ex, "field 'tvCancel'");
    view = finder.findRequiredView(source, android.R.id.content, "field 'rootView'");
    // Stored without castView because the target field is a plain View.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.ey, "field 'lvPosition'");
    target.lvPosition = finder.castView(view, R.id.ey, "field 'lvPosition'");
    view = finder.findRequiredView(source, R.id.ev, "field 'rlPosition'");
    target.rlPosition = finder.castView(view, R.id.ev, "field 'rlPosition'");
  }

  @Override public void unbind(T target) {
    target.etInput = null;
    target.tvCancel = null;
    target.rootView = null;
    target.lvPosition = null;
    target.rlPosition = null;
  }
}

/*
 * Connects LocationActivity's @Bind fields to views. bind looks up each id in source through the
 * ButterKnife finder and casts the view into the matching field of target; unbind sets all eleven
 * fields back to null. findRequiredView fails with the quoted field description when an id is
 * absent, so every listed view must exist in the bound layout.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rt, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.rt, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ru, "field 'tvSpecificLocation'");
    target.tvSpecificLocation = finder.castView(view, R.id.ru, "field 'tvSpecificLocation'");
    view = finder.findRequiredView(source, R.id.rp, "field 'ivCancel'");
    target.ivCancel = finder.castView(view, R.id.rp, "field 'ivCancel'");
    view = finder.findRequiredView(source, R.id.pu, "field 'ivOk'");
    target.ivOk = finder.castView(view, R.id.pu, "field 'ivOk'");
    view = finder.findRequiredView(source, R.id.eq, "field 'ivReLocation'");
    target.ivReLocation = finder.castView(view, R.id.eq, "field 'ivReLocation'");
    // rootView comes from the platform android.R.id.content frame rather than the app's own
    // layout.
    view = finder.findRequiredView(source, android.R.id.content, "field 'rootView'");
    target.rootView = finder.castView(view, android.R.id.content, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.ew, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.ew, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.rr, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.rr, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.on, "field 'lvPosition'");
    target.lvPosition = finder.castView(view, R.id.on, "field 'lvPosition'");
    view = finder.findRequiredView(source, R.id.et, "field 'ivHide'");
    target.ivHide = finder.castView(view, R.id.et, "field 'ivHide'");
    view = finder.findRequiredView(source, R.id.rs, "field 'llPosition'");
    target.llPosition = finder.castView(view, R.id.rs, "field 'llPosition'");
  }

  /**
   * After this runs, any listener or delayed runnable reading these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tvLocation = null;
    target.tvSpecificLocation = null;
    target.ivCancel = null;
    target.ivOk = null;
    target.ivReLocation = null;
    target.rootView = null;
    target.etInput = null;
    target.ivDelete = null;
    target.lvPosition = null;
    target.ivHide = null;
    target.llPosition = null;
  }
}

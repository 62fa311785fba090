/*
 * Connects AtSomeoneActivity's public view fields and click methods to its layout through
 * ButterKnife. bind finds each required view by id, casts it into the matching field, and gives
 * three views a debouncing listener that calls the activity; unbind nulls the six stored fields so
 * the activity no longer references the views.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import com.miretec.projectflow.R;

public class AtSomeoneActivity$$ViewBinder<T extends AtSomeoneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dg, "field 'lv_members'");
        // castView converts to the field's declared type, so a layout view of another type fails
        // here at bind time rather than later.
        target.lv_members = finder.castView(view, R.id.dg, "field 'lv_members'");
        view = finder.findRequiredView(source, R.id.d_, "field 'rl_atsomeone_rootview'");
        target.rl_atsomeone_rootview = finder.castView(view, R.id.d_, "field 'rl_atsomeone_rootview'");
        // One lookup serves both the field and the click method, so the same view is stored and
        // listened to.
        view = finder.findRequiredView(source, R.id.df, "field 'tv_at_everyone' and method 'atEveryOne'");
        target.tv_at_everyone = finder.castView(view, R.id.df, "field 'tv_at_everyone'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.atEveryOne();
            }
          });
        view = finder.findRequiredView(source, R.id.de, "field 'tv_search_cancel' and method 'cancelSearch'");
        target.tv_search_cancel = finder.castView(view, R.id.de, "field 'tv_search_cancel'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.cancelSearch();
            }
          });
        view = finder.findRequiredView(source, R.id.dh, "field 'sidebar'");
        target.sidebar = finder.castView(view, R.id.dh, "field 'sidebar'");
        view = finder.findRequiredView(source, R.id.dd, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.dd, "field 'et_search'");
        // This view only gets a listener and is never stored, which is why unbind has no field to
        // clear for it.
        view = finder.findRequiredView(source, R.id.r9, "method 'cancel'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.cancel();
            }
          });
    }

    @Override public void unbind(T target) {
      target.lv_members = null;
      target.rl_atsomeone_rootview = null;
      target.tv_at_everyone = null;
      target.tv_search_cancel = null;
      target.sidebar = null;
      target.et_search = null;
    }
}

/*
 * Binds ChooseAvatarActivity's folder label, picture grid and empty-state text into its fields and
 * attaches debouncing click listeners to three views: the folder label and two views that only
 * have methods, one closing the screen and one taking a photo. unbind clears just the three stored
 * fields, because the method-only views are never kept.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import com.miretec.projectflow.R;

public class ChooseAvatarActivity$$ViewBinder<T extends ChooseAvatarActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The folder label is both a stored field and a click target, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.kb, "field 'tvChooseFolder' and method 'onClickChooseFolder'");
        target.tvChooseFolder = finder.castView(view, R.id.kb, "field 'tvChooseFolder'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClickChooseFolder();
            }
          });
        view = finder.findRequiredView(source, R.id.di, "field 'gvAllPics'");
        target.gvAllPics = finder.castView(view, R.id.di, "field 'gvAllPics'");
        view = finder.findRequiredView(source, R.id.dj, "field 'empty'");
        target.empty = finder.castView(view, R.id.dj, "field 'empty'");
        // Found only to attach the listener; the view itself is not kept.
        view = finder.findRequiredView(source, R.id.dk, "method 'finishActivity'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.finishActivity();
            }
          });
        view = finder.findRequiredView(source, R.id.dl, "method 'takePhoto'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.takePhoto();
            }
          });
    }

    @Override public void unbind(T target) {
      target.tvChooseFolder = null;
      target.gvAllPics = null;
      target.empty = null;
    }
}

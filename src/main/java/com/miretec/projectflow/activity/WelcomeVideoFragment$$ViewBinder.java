/*
 * ButterKnife binder for the welcome video fragment. bind looks up the required view by id, casts
 * it and stores it in the video field, failing if the view is missing, and unbind clears that
 * field.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class WelcomeVideoFragment$$ViewBinder<T extends WelcomeVideoFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.od, "field 'video'");
        target.video = finder.castView(view, R.id.od, "field 'video'");
    }

    @Override
    public void unbind(T target) {
        target.video = null;
    }
}

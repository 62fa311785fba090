/*
 * Wires the two clickable views of AddFriendTipActivity's layout to its click methods through
 * ButterKnife's binder contract. bind looks up each required view by id and attaches a debouncing
 * listener that forwards to the matching method; unbind has nothing to clear because no view is
 * stored in a field.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import com.miretec.projectflow.R;

public class AddFriendTipActivity$$ViewBinder<T extends AddFriendTipActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error ButterKnife raises when this id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.d8, "method 'onClickAddFriend1'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClickAddFriend1();
            }
          });
        view = finder.findRequiredView(source, R.id.d9, "method 'onClickAddFriend2'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClickAddFriend2();
            }
          });
    }

    @Override public void unbind(T target) {
    }
}

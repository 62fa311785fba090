/*
 * Wires ShareActivity's three ButterKnife fields to views found by id in bind, and makes a tap on
 * the share layout call stopShare; unbind clears the same three fields so the activity stops
 * holding those views.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;
import com.miretec.projectflow.view.FriendListView;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv, "field 'lv_friend'");
    target.lv_friend = finder.castView(view, R.id.gv, "field 'lv_friend'");
    view = finder.findRequiredView(source, R.id.gu, "field 'rl_friend_part'");
    target.rl_friend_part = finder.castView(view, R.id.gu, "field 'rl_friend_part'");
    // findRequiredView fails with an exception rather than returning null when the id is absent,
    // and the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.gt, "field 'rl_share_layout' and method 'stopShare'");
    target.rl_share_layout = finder.castView(view, R.id.gt, "field 'rl_share_layout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.stopShare();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_friend = null;
    target.rl_friend_part = null;
    target.rl_share_layout = null;
  }
}

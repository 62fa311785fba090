/*
 * Routes a debounced click to GroupOwnerChangeActivity.cancel; ButterKnife's
 * DebouncingOnClickListener drops repeat clicks until the main thread re-enables it.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupOwnerCancelClickListener extends DebouncingOnClickListener {
  final GroupOwnerChangeActivity$$ViewBinder binder;
  final GroupOwnerChangeActivity activity;

  GroupOwnerCancelClickListener(GroupOwnerChangeActivity$$ViewBinder binder, GroupOwnerChangeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.cancel();
  }
}

/*
 * Routes a debounced click to GroupOwnerChangeActivity.directDrop; ButterKnife's
 * DebouncingOnClickListener drops repeat clicks until the main thread re-enables it.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupOwnerDirectDropClickListener extends DebouncingOnClickListener {
  final GroupOwnerChangeActivity$$ViewBinder binder;
  final GroupOwnerChangeActivity activity;

  GroupOwnerDirectDropClickListener(GroupOwnerChangeActivity$$ViewBinder binder, GroupOwnerChangeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.directDrop();
  }
}

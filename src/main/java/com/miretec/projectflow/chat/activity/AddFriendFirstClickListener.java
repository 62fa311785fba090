/*
 * Routes a click on a bound view to AddFriendTipActivity.onClickAddFriend1; ButterKnife's
 * DebouncingOnClickListener drops further clicks until the main thread re-enables it.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendFirstClickListener extends DebouncingOnClickListener {
  final AddFriendTipActivity$$ViewBinder binder;
  final AddFriendTipActivity activity;

  AddFriendFirstClickListener(AddFriendTipActivity$$ViewBinder binder, AddFriendTipActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickAddFriend1();
  }
}

/*
 * Routes a click on a bound view to AddFriendTipActivity.onClickAddFriend2; ButterKnife's
 * DebouncingOnClickListener drops further clicks until the main thread re-enables it.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendSecondClickListener extends DebouncingOnClickListener {
  final AddFriendTipActivity$$ViewBinder binder;
  final AddFriendTipActivity activity;

  AddFriendSecondClickListener(AddFriendTipActivity$$ViewBinder binder, AddFriendTipActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickAddFriend2();
  }
}

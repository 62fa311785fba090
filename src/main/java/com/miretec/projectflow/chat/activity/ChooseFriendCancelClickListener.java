/*
 * Forwards a click, with the clicked view, to ChooseFriendActivity.clearSearch; the private
 * constructor means instances come only from create.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

final class ChooseFriendCancelClickListener implements View.OnClickListener {
  private final ChooseFriendActivity activity;

  private ChooseFriendCancelClickListener(ChooseFriendActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChooseFriendActivity activity) {
    return new ChooseFriendCancelClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.clearSearch(v);
  }
}

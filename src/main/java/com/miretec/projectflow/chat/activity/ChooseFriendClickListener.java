/*
 * Forwards a click, with the clicked view, to ChooseFriendActivity.onBuildGroupClick; the private
 * constructor means instances come only from create.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

final class ChooseFriendClickListener implements View.OnClickListener {
  private final ChooseFriendActivity activity;

  private ChooseFriendClickListener(ChooseFriendActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChooseFriendActivity activity) {
    return new ChooseFriendClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onBuildGroupClick(v);
  }
}

/*
 * Forwards editor actions from a text field to ChooseFriendActivity.onSearchAction and returns its
 * result unchanged. The activity therefore decides whether the action is consumed or the default
 * IME handling runs.
 */
package com.miretec.projectflow.chat.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChooseFriendEditorActionListener implements TextView.OnEditorActionListener {
  private final ChooseFriendActivity activity;

  private ChooseFriendEditorActionListener(ChooseFriendActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(ChooseFriendActivity activity) {
    return new ChooseFriendEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return activity.onSearchAction(v, actionId, event);
  }
}

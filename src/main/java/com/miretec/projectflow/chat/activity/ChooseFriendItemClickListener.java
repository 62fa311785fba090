/*
 * Passes list item clicks straight to ChooseFriendActivity.onFriendItemClick with the same parent,
 * view, position and id; the private constructor leaves create as the only way to build one.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;
import android.widget.AdapterView;

final class ChooseFriendItemClickListener implements AdapterView.OnItemClickListener {
  private final ChooseFriendActivity activity;

  private ChooseFriendItemClickListener(ChooseFriendActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(ChooseFriendActivity activity) {
    return new ChooseFriendItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onFriendItemClick(parent, view, position, id);
  }
}

/*
 * Sends each letter from its TextCallback source to
 * GroupOwnerChangeActivity.scrollToFilteredSection; instances are built only through create.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.TextCallback;

final class GroupOwnerSearchListener implements TextCallback {
  private final GroupOwnerChangeActivity activity;

  private GroupOwnerSearchListener(GroupOwnerChangeActivity activity) {
    this.activity = activity;
  }

  public static TextCallback create(GroupOwnerChangeActivity activity) {
    return new GroupOwnerSearchListener(activity);
  }

  @Override
  public void onText(String s) {
    activity.scrollToFilteredSection(s);
  }
}

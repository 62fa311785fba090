/*
 * Sends each letter from its TextCallback source to GroupOwnerChangeActivity.scrollToSection;
 * instances are built only through create.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.TextCallback;

final class GroupOwnerFilterListener implements TextCallback {
  private final GroupOwnerChangeActivity activity;

  private GroupOwnerFilterListener(GroupOwnerChangeActivity activity) {
    this.activity = activity;
  }

  public static TextCallback create(GroupOwnerChangeActivity activity) {
    return new GroupOwnerFilterListener(activity);
  }

  @Override
  public void onText(String s) {
    activity.scrollToSection(s);
  }
}

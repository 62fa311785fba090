/*
 * Sends each letter from its TextCallback source to ChooseFriendActivity.scrollToSection, and the
 * activity decides which list scrolls. Instances are built only through create.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.TextCallback;

final class ChooseFriendTextListener implements TextCallback {
  private final ChooseFriendActivity activity;

  private ChooseFriendTextListener(ChooseFriendActivity activity) {
    this.activity = activity;
  }

  public static TextCallback create(ChooseFriendActivity activity) {
    return new ChooseFriendTextListener(activity);
  }

  @Override
  public void onText(String s) {
    activity.scrollToSection(s);
  }
}

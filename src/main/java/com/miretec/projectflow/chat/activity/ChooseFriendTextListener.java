package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.OnTouchingLetterChangedListener;

/**
 * Sends sidebar letters to the activity's scrollToSection. ChooseFriendTextWatcher replaces it
 * with ChooseFriendSidebarListener once text changes.
 */
final class ChooseFriendTextListener implements OnTouchingLetterChangedListener {
  private final ChooseFriendActivity activity;

  private ChooseFriendTextListener(ChooseFriendActivity activity) {
    this.activity = activity;
  }

  public static OnTouchingLetterChangedListener create(ChooseFriendActivity activity) {
    return new ChooseFriendTextListener(activity);
  }

  @Override
  public void onText(String s) {
    activity.scrollToSection(s);
  }
}

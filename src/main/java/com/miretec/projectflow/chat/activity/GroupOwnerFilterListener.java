package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.OnTouchingLetterChangedListener;

/**
 * Sends sidebar letters to scrollToSection. GroupOwnerSearchListener is the variant that calls
 * scrollToFilteredSection.
 */
final class GroupOwnerFilterListener implements OnTouchingLetterChangedListener {
  private final GroupOwnerChangeActivity activity;

  private GroupOwnerFilterListener(GroupOwnerChangeActivity activity) {
    this.activity = activity;
  }

  public static OnTouchingLetterChangedListener create(GroupOwnerChangeActivity activity) {
    return new GroupOwnerFilterListener(activity);
  }

  @Override
  public void onText(String s) {
    activity.scrollToSection(s);
  }
}

package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.OnTouchingLetterChangedListener;

/**
 * Counterpart of GroupOwnerFilterListener. Sidebar letters go to scrollToFilteredSection instead
 * of scrollToSection.
 */
final class GroupOwnerSearchListener implements OnTouchingLetterChangedListener {
  private final GroupOwnerChangeActivity activity;

  private GroupOwnerSearchListener(GroupOwnerChangeActivity activity) {
    this.activity = activity;
  }

  public static OnTouchingLetterChangedListener create(GroupOwnerChangeActivity activity) {
    return new GroupOwnerSearchListener(activity);
  }

  @Override
  public void onText(String s) {
    activity.scrollToFilteredSection(s);
  }
}

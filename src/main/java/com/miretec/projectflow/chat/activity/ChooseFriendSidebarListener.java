package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.OnTouchingLetterChangedListener;

/**
 * Sidebar callback installed while typing. It delegates to the watcher, which ignores letters when
 * there are no search results.
 */
final class ChooseFriendSidebarListener implements OnTouchingLetterChangedListener {
  private final ChooseFriendTextWatcher listener;

  private ChooseFriendSidebarListener(ChooseFriendTextWatcher listener) {
    this.listener = listener;
  }

  public static OnTouchingLetterChangedListener create(ChooseFriendTextWatcher listener) {
    return new ChooseFriendSidebarListener(listener);
  }

  @Override
  public void onText(String s) {
    listener.scrollToSection(s);
  }
}

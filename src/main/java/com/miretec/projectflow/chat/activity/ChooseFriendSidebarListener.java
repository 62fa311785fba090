/*
 * Sends each sidebar letter to ChooseFriendTextWatcher.scrollToSection, which scrolls the filtered
 * list. ChooseFriendTextWatcher installs this listener on the sidebar after each text change.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.TextCallback;

final class ChooseFriendSidebarListener implements TextCallback {
  private final ChooseFriendTextWatcher listener;

  private ChooseFriendSidebarListener(ChooseFriendTextWatcher listener) {
    this.listener = listener;
  }

  public static TextCallback create(ChooseFriendTextWatcher listener) {
    return new ChooseFriendSidebarListener(listener);
  }

  @Override
  public void onText(String s) {
    listener.scrollToSection(s);
  }
}

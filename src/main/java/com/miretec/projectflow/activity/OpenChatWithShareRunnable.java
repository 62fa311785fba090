/*
 * Lets a call to FlowActivity.openChatWithShare be scheduled now and run later. Running it more
 * than once repeats the call with the same text.
 */
package com.miretec.projectflow.activity;

/**
 * Captures the text at creation and hands it to openChatWithShare.
 */
final class OpenChatWithShareRunnable implements Runnable {
  private final FlowActivity activity;

  private final String text;

  private OpenChatWithShareRunnable(FlowActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Runnable create(FlowActivity activity, String text) {
    return new OpenChatWithShareRunnable(activity, text);
  }

  @Override
  public void run() {
    activity.openChatWithShare(text);
  }
}

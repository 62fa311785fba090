package com.miretec.projectflow.activity;

/**
 * Captures the text at creation and hands it to openChatWithShare.
 */
final class FlowTextRunnable implements Runnable {
  private final FlowActivity activity;

  private final String text;

  private FlowTextRunnable(FlowActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Runnable create(FlowActivity activity, String text) {
    return new FlowTextRunnable(activity, text);
  }

  @Override
  public void run() {
    activity.openChatWithShare(text);
  }
}

package com.miretec.projectflow.activity;

/**
 * Captures the text at creation and hands it to sendAndReset.
 */
final class FlowTextRunnableAlt implements Runnable {
  private final FlowActivity activity;

  private final String text;

  private FlowTextRunnableAlt(FlowActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Runnable create(FlowActivity activity, String text) {
    return new FlowTextRunnableAlt(activity, text);
  }

  @Override
  public void run() {
    activity.sendAndReset(text);
  }
}

/*
 * Queues a call to FlowActivity.sendAndReset. The text it sends is the one chosen when the task
 * was made, not whatever the source holds when the task runs.
 */
package com.miretec.projectflow.activity;

/**
 * Captures the text at creation and hands it to sendAndReset.
 */
final class SendAndResetRunnable implements Runnable {
  private final FlowActivity activity;

  private final String text;

  private SendAndResetRunnable(FlowActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Runnable create(FlowActivity activity, String text) {
    return new SendAndResetRunnable(activity, text);
  }

  @Override
  public void run() {
    activity.sendAndReset(text);
  }
}

package com.miretec.projectflow.activity;

/**
 * Runs hidePanels on the captured activity when executed.
 */
final class FlowLoadRunnable implements Runnable {
  private final FlowActivity activity;

  private FlowLoadRunnable(FlowActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FlowActivity activity) {
    return new FlowLoadRunnable(activity);
  }

  @Override
  public void run() {
    activity.hidePanels();
  }
}

package com.miretec.projectflow.activity;

/**
 * Runs restoreListMode on the activity captured at creation.
 */
final class FlowUpdateRunnable implements Runnable {
  private final FlowActivity activity;

  private FlowUpdateRunnable(FlowActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FlowActivity activity) {
    return new FlowUpdateRunnable(activity);
  }

  @Override
  public void run() {
    activity.restoreListMode();
  }
}

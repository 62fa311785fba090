package com.miretec.projectflow.activity;

/**
 * Runs restoreListAdapter on the captured activity when executed.
 */
final class FlowRefreshRunnable implements Runnable {
  private final FlowActivity activity;

  private FlowRefreshRunnable(FlowActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FlowActivity activity) {
    return new FlowRefreshRunnable(activity);
  }

  @Override
  public void run() {
    activity.restoreListAdapter();
  }
}

/*
 * Lets FlowActivity.restoreListMode be handed to a Handler or View and run later. Each run makes a
 * single call.
 */
package com.miretec.projectflow.activity;

/**
 * Runs restoreListMode on the activity captured at creation.
 */
final class RestoreListModeRunnable implements Runnable {
  private final FlowActivity activity;

  private RestoreListModeRunnable(FlowActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FlowActivity activity) {
    return new RestoreListModeRunnable(activity);
  }

  @Override
  public void run() {
    activity.restoreListMode();
  }
}

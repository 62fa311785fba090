/*
 * Packs a call to FlowActivity.hidePanels into a Runnable that can be scheduled for later, keeping
 * a reference to the activity until it runs.
 */
package com.miretec.projectflow.activity;

/**
 * Runs hidePanels on the captured activity when executed.
 */
final class HidePanelsRunnable implements Runnable {
  private final FlowActivity activity;

  private HidePanelsRunnable(FlowActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FlowActivity activity) {
    return new HidePanelsRunnable(activity);
  }

  @Override
  public void run() {
    activity.hidePanels();
  }
}

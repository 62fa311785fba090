/*
 * Defers FlowActivity.restoreListAdapter so it can be scheduled. Each run calls it once, and the
 * activity stays referenced until then.
 */
package com.miretec.projectflow.activity;

/**
 * Runs restoreListAdapter on the captured activity when executed.
 */
final class RestoreListAdapterRunnable implements Runnable {
  private final FlowActivity activity;

  private RestoreListAdapterRunnable(FlowActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FlowActivity activity) {
    return new RestoreListAdapterRunnable(activity);
  }

  @Override
  public void run() {
    activity.restoreListAdapter();
  }
}

/*
 * Runnable that calls FlowActivity.resetOnGoingTaskView on whichever thread runs it; it is built
 * only through create.
 */
package com.miretec.projectflow.activity;

final class FlowSyncRunnable implements Runnable {
    private final FlowActivity activity;

    private FlowSyncRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowSyncRunnable(activity);
    }

    @Override
    public void run() {
        activity.resetOnGoingTaskView();
    }
}

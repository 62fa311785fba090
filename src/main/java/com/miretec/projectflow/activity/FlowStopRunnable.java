/*
 * Runnable that calls FlowActivity.openUserSettings on whichever thread runs it; it is built only
 * through create.
 */
package com.miretec.projectflow.activity;

final class FlowStopRunnable implements Runnable {
    private final FlowActivity activity;

    private FlowStopRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowStopRunnable(activity);
    }

    @Override
    public void run() {
        activity.openUserSettings();
    }
}

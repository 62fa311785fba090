/*
 * Lets FlowActivity.refreshInputEva be scheduled on a Handler or View instead of being called at
 * once. Each run makes exactly one call.
 */
package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.refreshInputEva when run.
 */
final class RefreshInputEvaRunnable implements Runnable {
    private final FlowActivity activity;

    private RefreshInputEvaRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new RefreshInputEvaRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshInputEva();
    }
}

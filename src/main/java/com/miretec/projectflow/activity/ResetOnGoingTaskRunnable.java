/*
 * Lets FlowActivity.resetOnGoingTask be deferred through a Handler or View. Each run makes one
 * call, and the activity is held until the task runs or is removed.
 */
package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.resetOnGoingTask when run.
 */
final class ResetOnGoingTaskRunnable implements Runnable {
    private final FlowActivity activity;

    private ResetOnGoingTaskRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new ResetOnGoingTaskRunnable(activity);
    }

    @Override
    public void run() {
        activity.resetOnGoingTask();
    }
}

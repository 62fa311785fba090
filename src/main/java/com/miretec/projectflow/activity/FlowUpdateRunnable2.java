package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.resetOnGoingTask when run.
 */
final class FlowUpdateRunnable2 implements Runnable {
    private final FlowActivity activity;

    private FlowUpdateRunnable2(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowUpdateRunnable2(activity);
    }

    @Override
    public void run() {
        activity.resetOnGoingTask();
    }
}

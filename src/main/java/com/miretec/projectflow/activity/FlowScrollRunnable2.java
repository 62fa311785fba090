package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.refreshInputEva when run.
 */
final class FlowScrollRunnable2 implements Runnable {
    private final FlowActivity activity;

    private FlowScrollRunnable2(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowScrollRunnable2(activity);
    }

    @Override
    public void run() {
        activity.refreshInputEva();
    }
}

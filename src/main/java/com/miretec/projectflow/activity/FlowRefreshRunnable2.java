package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.showSemanticBar when run.
 */
final class FlowRefreshRunnable2 implements Runnable {
    private final FlowActivity activity;

    private FlowRefreshRunnable2(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowRefreshRunnable2(activity);
    }

    @Override
    public void run() {
        activity.showSemanticBar();
    }
}

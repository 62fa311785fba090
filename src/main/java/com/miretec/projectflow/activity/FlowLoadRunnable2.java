package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.enableAudioControls when run.
 */
final class FlowLoadRunnable2 implements Runnable {
    private final FlowActivity activity;

    private FlowLoadRunnable2(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowLoadRunnable2(activity);
    }

    @Override
    public void run() {
        activity.enableAudioControls();
    }
}

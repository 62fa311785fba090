/*
 * Puts FlowActivity.showSemanticBar behind a Runnable so the call can be delayed. The activity
 * stays referenced until the task has run or been removed.
 */
package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.showSemanticBar when run.
 */
final class ShowSemanticBarRunnable implements Runnable {
    private final FlowActivity activity;

    private ShowSemanticBarRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new ShowSemanticBarRunnable(activity);
    }

    @Override
    public void run() {
        activity.showSemanticBar();
    }
}

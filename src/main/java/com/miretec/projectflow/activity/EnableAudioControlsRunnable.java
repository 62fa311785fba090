/*
 * Wraps FlowActivity.enableAudioControls in a Runnable so a Handler or View can run the call
 * later. The activity stays referenced until then.
 */
package com.miretec.projectflow.activity;

/**
 * Posted task that calls FlowActivity.enableAudioControls when run.
 */
final class EnableAudioControlsRunnable implements Runnable {
    private final FlowActivity activity;

    private EnableAudioControlsRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new EnableAudioControlsRunnable(activity);
    }

    @Override
    public void run() {
        activity.enableAudioControls();
    }
}

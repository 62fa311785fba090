/*
 * Runnable that calls FlowActivity.setBottomBarState with the flag fixed at creation. Each run
 * passes the same value, so showing and hiding need separate instances.
 */
package com.miretec.projectflow.activity;

final class FlowVisibilityRunnable implements Runnable {
    private final FlowActivity activity;
    private final boolean visible;

    private FlowVisibilityRunnable(FlowActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    public static Runnable create(FlowActivity activity, boolean visible) {
        return new FlowVisibilityRunnable(activity, visible);
    }

    @Override
    public void run() {
        activity.setBottomBarState(visible);
    }
}

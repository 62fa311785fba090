/*
 * Runnable that calls FlowActivity.resetFriendPanel on whichever thread runs it; it is built only
 * through create.
 */
package com.miretec.projectflow.activity;

final class FlowPlayRunnable implements Runnable {
    private final FlowActivity activity;

    private FlowPlayRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowPlayRunnable(activity);
    }

    @Override
    public void run() {
        activity.resetFriendPanel();
    }
}

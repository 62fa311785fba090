/*
 * Runnable that calls FlowActivity.showFriendPanelAfterAnim on whichever thread runs it; it is
 * built only through create.
 */
package com.miretec.projectflow.activity;

final class FlowInitRunnable implements Runnable {
    private final FlowActivity activity;

    private FlowInitRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowInitRunnable(activity);
    }

    @Override
    public void run() {
        activity.showFriendPanelAfterAnim();
    }
}

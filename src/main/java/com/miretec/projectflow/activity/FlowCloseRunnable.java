/*
 * Runnable that calls FlowActivity.openContacts on whichever thread runs it; it is built only
 * through create.
 */
package com.miretec.projectflow.activity;

final class FlowCloseRunnable implements Runnable {
    private final FlowActivity activity;

    private FlowCloseRunnable(FlowActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FlowActivity activity) {
        return new FlowCloseRunnable(activity);
    }

    @Override
    public void run() {
        activity.openContacts();
    }
}

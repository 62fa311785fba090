/*
 * Posted by CardLauncher.launch with a 100000 ms delay; if it runs before the load result removes
 * it, the launcher is marked cancelled and the callback's onCancel is called.
 */
package com.miretec.projectflow.widget;

final class CancelTimeoutRunnable implements Runnable {
    private final CardLauncher owner;
    private final LoadCallback callback;

    private CancelTimeoutRunnable(CardLauncher owner, LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Runnable create(CardLauncher owner, LoadCallback callback) {
        return new CancelTimeoutRunnable(owner, callback);
    }

    @Override
    public void run() {
        owner.cancel(callback);
    }
}

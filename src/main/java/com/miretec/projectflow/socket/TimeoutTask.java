/*
 * Runnable that sendWithTimeout posts 10000 ms ahead; unless onAckResult removes it first, it
 * reports onTimeout to the SendCallback.
 */
package com.miretec.projectflow.socket;

final class TimeoutTask implements Runnable {

    private final SendCallback callback;

    private TimeoutTask(SendCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(SendCallback callback) {
        return new TimeoutTask(callback);
    }

    @Override
    public void run() {
        callback.onTimeout();
    }
}

/*
 * Ack handler for messages sent with sendWithTimeout; it carries the pending timeout Runnable and
 * the SendCallback so SocketClient.onAckResult can cancel the timeout and post the result.
 */
package com.miretec.projectflow.socket;

import io.socket.client.Ack;

final class AckTimeoutListener implements Ack {

    private final SocketClient client;

    private final Runnable timeoutTask;

    private final SendCallback callback;

    private AckTimeoutListener(SocketClient client, Runnable timeoutTask, SendCallback callback) {
        this.client = client;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
    }

    /**
     * The timeoutTask given here must be the same instance that was posted to the handler, or
     * removeCallbacks will not find it.
     */
    public static Ack create(SocketClient client, Runnable timeoutTask, SendCallback callback) {
        return new AckTimeoutListener(client, timeoutTask, callback);
    }

    @Override
    public void call(Object... args) {
        client.onAckResult(timeoutTask, callback, args);
    }
}

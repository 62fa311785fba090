package com.miretec.projectflow.socket;

import io.socket.client.a_2;

final class AckTimeoutListener implements a_2 {

    private final SocketClient client;

    private final Runnable timeoutTask;

    private final SendCallback callback;

    private AckTimeoutListener(SocketClient client, Runnable timeoutTask, SendCallback callback) {
        this.client = client;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
    }

    public static a_2 create(SocketClient client, Runnable timeoutTask, SendCallback callback) {
        return new AckTimeoutListener(client, timeoutTask, callback);
    }

    @Override
    public void a(Object... args) {
        client.onAckResult(timeoutTask, callback, args);
    }
}

package com.miretec.projectflow.socket;

import io.socket.b.b;

final class MessageListener implements b {

    private final SocketClient client;

    private MessageListener(SocketClient client) {
        this.client = client;
    }

    public static b create(SocketClient client) {
        return new MessageListener(client);
    }

    @Override
    public void a(Object... args) {
        client.onMessage(args);
    }
}

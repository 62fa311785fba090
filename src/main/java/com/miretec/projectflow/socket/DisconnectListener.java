package com.miretec.projectflow.socket;

import io.socket.b.b;

final class DisconnectListener implements b {

    private final SocketClient client;

    private DisconnectListener(SocketClient client) {
        this.client = client;
    }

    public static b create(SocketClient client) {
        return new DisconnectListener(client);
    }

    @Override
    public void a(Object... args) {
        client.onDisconnect(args);
    }
}

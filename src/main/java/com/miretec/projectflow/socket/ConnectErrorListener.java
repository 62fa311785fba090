package com.miretec.projectflow.socket;

import io.socket.b.b;

final class ConnectErrorListener implements b {

    private final SocketClient client;

    private ConnectErrorListener(SocketClient client) {
        this.client = client;
    }

    public static b create(SocketClient client) {
        return new ConnectErrorListener(client);
    }

    @Override
    public void a(Object... args) {
        client.onConnectError(args);
    }
}

package com.miretec.projectflow.socket;

import io.socket.b.b;

final class ConnectListener implements b {

    private final SocketClient client;

    private final int connectType;

    private ConnectListener(SocketClient client, int connectType) {
        this.client = client;
        this.connectType = connectType;
    }

    public static b create(SocketClient client, int connectType) {
        return new ConnectListener(client, connectType);
    }

    @Override
    public void a(Object... args) {
        client.onConnected(connectType, args);
    }
}

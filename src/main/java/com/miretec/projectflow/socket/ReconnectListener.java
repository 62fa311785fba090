package com.miretec.projectflow.socket;

import io.socket.b.b;

final class ReconnectListener implements b {

    private static final ReconnectListener INSTANCE = new ReconnectListener();

    private ReconnectListener() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.onReconnect(args);
    }
}

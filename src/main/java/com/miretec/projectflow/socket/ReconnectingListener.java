package com.miretec.projectflow.socket;

import io.socket.b.b;

final class ReconnectingListener implements b {

    private static final ReconnectingListener INSTANCE = new ReconnectingListener();

    private ReconnectingListener() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.onReconnecting(args);
    }
}

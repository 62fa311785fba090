package com.miretec.projectflow.socket;

import io.socket.b.b;

final class ReconnectErrorListener implements b {

    private static final ReconnectErrorListener INSTANCE = new ReconnectErrorListener();

    private ReconnectErrorListener() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.onReconnectError(args);
    }
}

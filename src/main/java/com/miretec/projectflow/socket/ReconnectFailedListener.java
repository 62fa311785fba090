package com.miretec.projectflow.socket;

import io.socket.b.b;

final class ReconnectFailedListener implements b {

    private static final ReconnectFailedListener INSTANCE = new ReconnectFailedListener();

    private ReconnectFailedListener() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.onReconnectFailed(args);
    }
}

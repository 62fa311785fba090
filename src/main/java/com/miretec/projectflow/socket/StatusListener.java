package com.miretec.projectflow.socket;

import io.socket.b.b;

final class StatusListener implements b {

    private static final StatusListener INSTANCE = new StatusListener();

    private StatusListener() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.onStatus(args);
    }
}

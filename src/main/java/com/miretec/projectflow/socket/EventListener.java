package com.miretec.projectflow.socket;

import io.socket.b.b;

final class EventListener implements b {

    private static final EventListener INSTANCE = new EventListener();

    private EventListener() {
    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.onSocketEvent(args);
    }
}

package com.miretec.projectflow.socket;

import io.socket.client.a_2;

final class NoopAckListener implements a_2 {

    private static final NoopAckListener INSTANCE = new NoopAckListener();

    private NoopAckListener() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object... args) {
        SocketClient.noop(args);
    }
}

/*
 * Shared Ack attached to the 'ack' frames that sendAck emits; the server's reply goes to
 * SocketClient.noop, which ignores it.
 */
package com.miretec.projectflow.socket;

import io.socket.client.Ack;

final class NoopAckListener implements Ack {

    private static final NoopAckListener INSTANCE = new NoopAckListener();

    private NoopAckListener() {
    }

    public static Ack getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.noop(args);
    }
}

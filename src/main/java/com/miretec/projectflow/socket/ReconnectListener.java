/*
 * Stateless shared listener for 'reconnect' that forwards to SocketClient.onReconnect, which
 * writes a log line and leaves client state unchanged.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class ReconnectListener implements Emitter.Listener {

    private static final ReconnectListener INSTANCE = new ReconnectListener();

    private ReconnectListener() {
    }

    public static Emitter.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.onReconnect(args);
    }
}

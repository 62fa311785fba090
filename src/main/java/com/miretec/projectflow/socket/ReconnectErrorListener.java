/*
 * Stateless shared listener for 'reconnect_error'; it forwards to SocketClient.onReconnectError,
 * which only logs, so these errors never reach the SocketCallback.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class ReconnectErrorListener implements Emitter.Listener {

    private static final ReconnectErrorListener INSTANCE = new ReconnectErrorListener();

    private ReconnectErrorListener() {
    }

    public static Emitter.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.onReconnectError(args);
    }
}

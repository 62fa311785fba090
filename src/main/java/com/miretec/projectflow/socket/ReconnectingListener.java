/*
 * Stateless shared listener for 'reconnecting', emitted before each reconnection attempt;
 * SocketClient.onReconnecting only logs and changes no state.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class ReconnectingListener implements Emitter.Listener {

    private static final ReconnectingListener INSTANCE = new ReconnectingListener();

    private ReconnectingListener() {
    }

    public static Emitter.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.onReconnecting(args);
    }
}

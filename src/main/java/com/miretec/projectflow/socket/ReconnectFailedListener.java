/*
 * Stateless shared listener for 'reconnect_failed', raised once the reconnection attempts allowed
 * in connect run out; SocketClient.onReconnectFailed only logs it.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class ReconnectFailedListener implements Emitter.Listener {

    private static final ReconnectFailedListener INSTANCE = new ReconnectFailedListener();

    private ReconnectFailedListener() {
    }

    public static Emitter.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.onReconnectFailed(args);
    }
}

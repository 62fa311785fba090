/*
 * Socket.IO 'disconnect' listener that forwards to SocketClient.onDisconnect, which notifies the
 * SocketCallback and resets the connecting flag; clearSocket removes it along with the other
 * listeners.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class DisconnectListener implements Emitter.Listener {

    private final SocketClient client;

    private DisconnectListener(SocketClient client) {
        this.client = client;
    }

    public static Emitter.Listener create(SocketClient client) {
        return new DisconnectListener(client);
    }

    @Override
    public void call(Object... args) {
        client.onDisconnect(args);
    }
}

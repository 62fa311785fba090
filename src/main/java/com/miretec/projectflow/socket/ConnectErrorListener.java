/*
 * Socket.IO 'connect_error' listener that forwards its arguments to SocketClient.onConnectError,
 * which logs the engine error, notifies the SocketCallback and clears the connecting flag.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class ConnectErrorListener implements Emitter.Listener {

    private final SocketClient client;

    private ConnectErrorListener(SocketClient client) {
        this.client = client;
    }

    public static Emitter.Listener create(SocketClient client) {
        return new ConnectErrorListener(client);
    }

    @Override
    public void call(Object... args) {
        client.onConnectError(args);
    }
}

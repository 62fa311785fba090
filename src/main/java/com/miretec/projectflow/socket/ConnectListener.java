/*
 * Socket.IO 'connect' listener created once per connect call; it keeps that call's type (0 from
 * connectTemp, 1 from connectNormal, 2 from switchToNormalConnect) so onConnected knows which kind
 * of connection opened.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class ConnectListener implements Emitter.Listener {

    private final SocketClient client;

    private final int connectType;

    private ConnectListener(SocketClient client, int connectType) {
        this.client = client;
        this.connectType = connectType;
    }

    public static Emitter.Listener create(SocketClient client, int connectType) {
        return new ConnectListener(client, connectType);
    }

    @Override
    public void call(Object... args) {
        client.onConnected(connectType, args);
    }
}

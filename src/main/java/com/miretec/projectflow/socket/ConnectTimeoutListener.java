package com.miretec.projectflow.socket;

import com.miretec.support.log.Logger;

import io.socket.b.b;

class ConnectTimeoutListener implements b {

    final SocketClient client;

    ConnectTimeoutListener(SocketClient client) {
        this.client = client;
    }

    @Override
    public void a(Object... args) {
        Logger.error("zxc", "Socket connect timeout");
        SocketClient.callback.onTimeout();
        client.connecting = false;
    }
}

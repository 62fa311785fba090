/*
 * Handles 'connect_timeout' by logging, reporting the timeout to the static SocketCallback, and
 * clearing the connecting flag that connect set.
 */
package com.miretec.projectflow.socket;

import com.miretec.support.log.Logger;

import io.socket.emitter.Emitter;

class ConnectTimeoutListener implements Emitter.Listener {

    final SocketClient client;

    ConnectTimeoutListener(SocketClient client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        Logger.error("zxc", "Socket connect timeout");
        SocketClient.callback.onTimeout();
        client.connecting = false;
    }
}

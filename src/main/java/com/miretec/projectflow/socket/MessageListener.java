/*
 * Listener for the 'msg' channel that hands its arguments to SocketClient.onMessage, where
 * JSONObject and JSON string arguments are collected and delivered as one list.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class MessageListener implements Emitter.Listener {

    private final SocketClient client;

    private MessageListener(SocketClient client) {
        this.client = client;
    }

    public static Emitter.Listener create(SocketClient client) {
        return new MessageListener(client);
    }

    @Override
    public void call(Object... args) {
        client.onMessage(args);
    }
}

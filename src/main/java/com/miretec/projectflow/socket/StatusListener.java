/*
 * Stateless listener bound to the 'error' channel; SocketClient.onStatus reports a 'status' int
 * from each JSONObject argument and logs other kinds.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class StatusListener implements Emitter.Listener {

    private static final StatusListener INSTANCE = new StatusListener();

    private StatusListener() {
    }

    public static Emitter.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.onStatus(args);
    }
}

/*
 * Stateless shared listener for the 'event' channel; it forwards to the static
 * SocketClient.onSocketEvent, which passes each JSONObject argument to the SocketCallback.
 */
package com.miretec.projectflow.socket;

import io.socket.emitter.Emitter;

final class EventListener implements Emitter.Listener {

    private static final EventListener INSTANCE = new EventListener();

    private EventListener() {
    }

    public static Emitter.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object... args) {
        SocketClient.onSocketEvent(args);
    }
}

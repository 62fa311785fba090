/*
 * Carries a single availability flag, set once through the constructor.
 */
package com.miretec.projectflow.socket.eventbus;

public class NetWorkAvailableEvent {
    public boolean available;

    public NetWorkAvailableEvent(boolean available) {
        this.available = available;
    }
}

package com.miretec.projectflow.socket.eventbus;

/**
 * Posted on connect; connected is true only when state equals 2.
 */
public class ConnectEvent {
    public boolean connected;
    public int state;

    public ConnectEvent(boolean connected, int state) {
        this.connected = connected;
        this.state = state;
    }
}

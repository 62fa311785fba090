package com.miretec.projectflow.socket.eventbus;

/**
 * Posted on connect; loginRequired is true only when type equals 2 (the connection made
 * right after a login).
 */
public class ConnectEvent {
    public boolean loginRequired;
    public int type;

    public ConnectEvent(boolean loginRequired, int type) {
        this.loginRequired = loginRequired;
        this.type = type;
    }
}

package com.miretec.projectflow.socket;

public class SocketHolder2 {
    static final SocketClient INSTANCE = new SocketClient();
}

/*
 * Holds the single SocketClient, which is built when this class first initializes.
 */
package com.miretec.projectflow.socket;

public class SocketClientHolder {
    static final SocketClient INSTANCE = new SocketClient();
}

/*
 * Holds one SocketManager in a static field, created when this class is first loaded.
 */
package com.miretec.projectflow.socket;

public class SocketHolder {
    public static final SocketManager manager = new SocketManager();
}

/*
 * Empty event posted by SocketManager.onDisconnected when it does not reconnect.
 */
package com.miretec.projectflow.socket.eventbus;

public class DisconnectEvent {
}

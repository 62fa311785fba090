/*
 * Empty event posted by SocketManager.onTimeout when connecting times out.
 */
package com.miretec.projectflow.socket.eventbus;

public class ConnectTimeoutEvent {
}

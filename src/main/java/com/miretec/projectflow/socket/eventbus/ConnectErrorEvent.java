/*
 * Empty event posted by SocketManager.onConnectError; its type is its only content.
 */
package com.miretec.projectflow.socket.eventbus;

public class ConnectErrorEvent {
}

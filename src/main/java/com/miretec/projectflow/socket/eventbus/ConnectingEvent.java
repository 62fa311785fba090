/*
 * Empty event posted by SocketManager.initConnect before it starts connecting.
 */
package com.miretec.projectflow.socket.eventbus;

public class ConnectingEvent {
}

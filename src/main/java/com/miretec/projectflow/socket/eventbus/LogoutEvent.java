/*
 * Empty event posted by SocketManager.logout after the socket is stopped.
 */
package com.miretec.projectflow.socket.eventbus;

public class LogoutEvent {
}

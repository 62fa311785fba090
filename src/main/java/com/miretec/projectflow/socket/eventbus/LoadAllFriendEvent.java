/*
 * Empty class carrying no data; its type is its only content.
 */
package com.miretec.projectflow.socket.eventbus;

public class LoadAllFriendEvent {
}

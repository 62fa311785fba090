package com.miretec.projectflow.socket.eventbus;

/**
 * Carries the id of the chat (friend, group or Eva) that got a message; empty or null when
 * only lists changed.
 */
public class NewMessageEvent {
    public String imUid;

    public NewMessageEvent(String imUid) {
        this.imUid = imUid;
    }
}

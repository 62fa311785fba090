package com.miretec.projectflow.socket.eventbus;

/**
 * Carries the message as a plain string, with no parsing here.
 */
public class NewMessageEvent {
    public String message;

    public NewMessageEvent(String message) {
        this.message = message;
    }
}

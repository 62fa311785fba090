package com.miretec.projectflow.chat.handler;

/**
 * Subscribers react to the class alone.
 */
public class InputMethodChangeEvent {
    // this is a notification instance, so no property

    public InputMethodChangeEvent() {

    }
}

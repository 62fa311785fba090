/*
 * Event object carrying one url string, set once at construction.
 */
package com.miretec.projectflow.socket.eventbus;

public class MusicQQWebEvent {

    public String url;

    public MusicQQWebEvent(String url) {
        this.url = url;
    }
}

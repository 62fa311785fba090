package com.miretec.projectflow.chat.dto;

/**
 * EventBus event for the group chat's web page: opt "open" shows the page, any other value hides
 * it.
 */
public class AttachWindow {
    private final String opt;

    public AttachWindow(String opt) {
        this.opt = opt;
    }

    public String getOpt() {
        return opt;
    }
}

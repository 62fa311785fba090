package com.miretec.projectflow.socket.eventbus;

public class RenameEvent {
    public String name;
    public boolean isGroup;

    /**
     * This form leaves isGroup false, the Java default for booleans.
     */
    public RenameEvent(String name) {
        this.name = name;
    }

    public RenameEvent(String name, boolean isGroup) {
        this.name = name;
        this.isGroup = isGroup;
    }
}

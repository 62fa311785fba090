package com.miretec.projectflow.socket.eventbus;

public class RenameEvent {
    public String name;
    public boolean force;

    /**
     * This form leaves force false, the Java default for booleans.
     */
    public RenameEvent(String name) {
        this.name = name;
    }

    public RenameEvent(String name, boolean force) {
        this.name = name;
        this.force = force;
    }
}

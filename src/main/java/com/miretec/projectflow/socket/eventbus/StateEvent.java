/*
 * Carries one integer state value, fixed at construction.
 */
package com.miretec.projectflow.socket.eventbus;

public class StateEvent {
    public int state;

    public StateEvent(int state) {
        this.state = state;
    }
}

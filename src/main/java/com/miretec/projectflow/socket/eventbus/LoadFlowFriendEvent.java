/*
 * Event with no fields; its constructor logs an error-level line on each creation.
 */
package com.miretec.projectflow.socket.eventbus;

import com.miretec.support.log.Logger;

public class LoadFlowFriendEvent {
    public LoadFlowFriendEvent() {
        Logger.error("LoadFlowFriendEvent");
    }
}

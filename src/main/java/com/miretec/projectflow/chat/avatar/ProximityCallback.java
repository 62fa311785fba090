/*
 * Receives output changes driven by proximity: a state code and whether to use the speaker.
 */
package com.miretec.projectflow.chat.avatar;

public interface ProximityCallback {
    void onModeChanged(int proximity, boolean useSpeaker);
}

/*
 * Declares start, stop and per-message callbacks, each message carrying a result string and an int
 * level.
 */
package com.miretec.projectflow.view;

public interface VoiceViewCallback {
    void onStart();
    void onMessage(String result, int voiceLevel);
    void onStop();
}

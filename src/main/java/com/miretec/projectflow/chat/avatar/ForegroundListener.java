/*
 * Receives the app's changes to foreground and to background from ForegroundTracker.
 */
package com.miretec.projectflow.chat.avatar;

public interface ForegroundListener {
    void onForeground();
    void onBackground();
}

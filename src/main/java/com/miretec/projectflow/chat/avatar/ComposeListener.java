/*
 * Receives a finished group avatar's file URL and the group key it was composed for.
 */
package com.miretec.projectflow.chat.avatar;

public interface ComposeListener {
    void onUpdate(String composeUrl, String definedKey);
}

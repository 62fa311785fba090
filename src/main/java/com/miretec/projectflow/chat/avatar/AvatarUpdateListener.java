/*
 * Receives a saved avatar's file URL and its key, called from the loader's worker thread.
 */
package com.miretec.projectflow.chat.avatar;

public interface AvatarUpdateListener {
    void updateAvatar(String avatarUrl, String refreshKey);
}

/*
 * Receives the outcome of an avatar upload, called on the UI thread.
 */
package com.miretec.projectflow.chat.fragment;

public interface AvatarPickListener {

    void onUploadSucceeded(String objectKey, String filePath);

    void onUploadFailed();
}

/*
 * Callback for selecting, removing or clearing images, each image named by its path string.
 */
package com.miretec.projectflow.chat.adapter;

public interface ImageActionListener {
    void onImageSelected(String path);
    void onImageRemoved(String path);
    void onSelectionCleared();
}

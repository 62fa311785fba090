/*
 * Callback for ImageUploader.uploadEmoji; it receives the uploaded object key.
 */
package com.miretec.projectflow.chat.avatar;

public interface UploadCallback {
  void onUploaded(String imageID);
}

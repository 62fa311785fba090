/*
 * OSS progress callback for emoji uploads; it holds a reference to its ImageUploader and discards
 * every progress report.
 */
package com.miretec.projectflow.chat.avatar;

class EmojiProgressListener implements com.alibaba.sdk.android.oss.callback.OSSProgressCallback {
  final ImageUploader uploader;

  EmojiProgressListener(ImageUploader imageUploader) {
    this.uploader = imageUploader;
  }

  @Override
  public void onProgress(Object request, long currentSize, long totalSize) {
    // progress is ignored
  }
}

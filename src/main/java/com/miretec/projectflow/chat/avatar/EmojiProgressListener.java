package com.miretec.projectflow.chat.avatar;

/**
 * Progress listener for emoji uploads; every update is discarded.
 */
class EmojiProgressListener implements com.alibaba.sdk.android.oss.a.b {
  final ImageUploader uploader;

  EmojiProgressListener(ImageUploader imageUploader) {
    this.uploader = imageUploader;
  }

  @Override
  public void a(Object request, long currentSize, long totalSize) {
    // progress is ignored
  }
}

/*
 * OSS progress callback used by ImageUploader.uploadBitmap; it keeps a reference to its uploader
 * and drops every progress update.
 */
package com.miretec.projectflow.chat.avatar;

class UploadProgressListener implements com.alibaba.sdk.android.oss.callback.OSSProgressCallback {
  final ImageUploader uploader;

  UploadProgressListener(ImageUploader imageUploader) {
    this.uploader = imageUploader;
  }

  @Override
  public void onProgress(Object request, long currentSize, long totalSize) {
    // progress is ignored
  }
}

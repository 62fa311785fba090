package com.miretec.projectflow.chat.avatar;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.a.a_2;
import com.alibaba.sdk.android.oss.b.k;
import com.alibaba.sdk.android.oss.b.l;

/**
 * Passes upload completion to the Rx actions given to uploadBitmap.
 */
class BitmapUploadCallback implements a_2<k, l> {
  final ImageUploader uploader;
  final String objectKey;

  final rx.b.b onSuccess;

  final rx.b.b onError;

  BitmapUploadCallback(ImageUploader imageUploader,
                       String str,
                       rx.b.b<String> success,
                       rx.b.b<Throwable> failure) {
    this.uploader = imageUploader;
    this.objectKey = str;
    this.onSuccess = success;
    this.onError = failure;
  }

  @Override
  public void a(k request, l result) {
    // Success reports the object key, not anything from the result.
    rx.h.b(objectKey).a(rx.a.b.a_2.a()).a(onSuccess);
  }

  @Override
  public void a(k request, ClientException e, ServiceException e1) {
    // Only the client exception is forwarded; the service exception is dropped.
    rx.h.b(e).a(rx.a.b.a_2.a()).a(onError);
  }
}

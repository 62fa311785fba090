/*
 * Completion callback for an OSS put of a bitmap. It passes the uploaded object's key, or the
 * upload error, to the caller's rx actions, and switches delivery to the Android main thread so
 * those actions can touch the UI. ImageUploader.uploadBitmap builds one for each upload and gives
 * it the key it generated.
 */
package com.miretec.projectflow.chat.avatar;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class BitmapUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
  final ImageUploader uploader;
  final String objectKey;

  /**
   * Raw Action1 that receives the object key; the constructor takes it as an Action1<String>.
   */
  final rx.functions.Action1 onSuccess;

  final rx.functions.Action1 onError;

  BitmapUploadCallback(ImageUploader imageUploader,
                       String str,
                       rx.functions.Action1<String> success,
                       rx.functions.Action1<Throwable> failure) {
    this.uploader = imageUploader;
    this.objectKey = str;
    this.onSuccess = success;
    this.onError = failure;
  }

  @Override
  public void onSuccess(PutObjectRequest request, PutObjectResult result) {
    // Wrapping the key in Observable.just and observing on the main thread runs onSuccess there,
    // whatever thread delivered this callback.
    Observable.just(objectKey).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess);
  }

  @Override
  public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
    // The client exception is forwarded if present, otherwise the service exception.
    Throwable error = e != null ? e : e1;
    // Uses the same main-thread hop as onSuccess, so failure handlers also run on the UI thread.
    Observable.just(error).observeOn(AndroidSchedulers.mainThread()).subscribe(onError);
  }
}

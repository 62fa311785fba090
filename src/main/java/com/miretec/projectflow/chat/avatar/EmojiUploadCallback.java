/*
 * Completion callback for ImageUploader.uploadEmoji. On success it rebuilds the object key from
 * the stored timestamp, passes it to the caller's UploadCallback, and then dismisses the loading
 * UI on the activity's UI thread. On failure it shows a toast and dismisses the loading UI. The
 * ImageUploader must have been built with an Activity, since both paths use uploader.activity.
 */
package com.miretec.projectflow.chat.avatar;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import java.io.File;

class EmojiUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
  final ImageUploader uploader;
  final UploadCallback callback;
  /**
   * Must be the same millis value used to build the upload key, or the reported id will not match
   * the stored object.
   */
  final long timestamp;

  EmojiUploadCallback(ImageUploader imageUploader, UploadCallback emojiUploadCallback,
                      long timestamp) {
    this.uploader = imageUploader;
    this.callback = emojiUploadCallback;
    this.timestamp = timestamp;
  }

  @Override
  public void onSuccess(PutObjectRequest request, PutObjectResult result) {
    Logger.error("Norvel", "uploadEmojiPic Success  " + request.getObjectKey());
    // onUploaded is called directly on whatever thread delivers onSuccess; only the dismissal is
    // posted to the UI thread.
    callback.onUploaded("Photo/android" + File.separator
            + timestamp + "_r300x300");

    uploader.activity.runOnUiThread(() -> dismissLoading());
  }

  final void dismissLoading() {
    UiUtils.dismissLoading(uploader.activity);
  }

  @Override
  public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
    if (e != null) {
      e.printStackTrace();
    }
    // Toast and loading-dialog calls must run on the UI thread, so they are posted there.
    uploader.activity.runOnUiThread(() -> showFailure());
  }

  final void showFailure() {
    Toast.makeText(uploader.context,
        uploader.context.getString(R.string.bp),
        Toast.LENGTH_SHORT)
        .show();
    UiUtils.dismissLoading(uploader.activity);
  }
}

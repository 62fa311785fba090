/*
 * Connects an OSS put-object upload back to the picture-choosing fragment. On success or failure
 * it first checks that the fragment still has an activity, then posts a success or failure task to
 * the UI thread. Those tasks read this object's fields to dismiss the loading dialog and to notify
 * the fragment's avatar listener. If the fragment is already detached, nothing is posted.
 */
package com.miretec.projectflow.chat.fragment;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.miretec.projectflow.utils.LoadingDialog;

class AvatarUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final ChoosePicFragment fragment;
    /**
     * May be null; both posted tasks check it before dismissing.
     */
    final LoadingDialog loadingDialog;
    /**
     * Local path of the uploaded image, passed unchanged to onUploadSucceeded.
     */
    final String filePath;

    AvatarUploadCallback(ChoosePicFragment fragment, LoadingDialog loadingDialog, String filePath) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Skipped when the fragment is no longer attached, since getActivity() returns null after
        // detach.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new AvatarUploadFailureTask(this));
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Uses the same detach check as onFailure, and runOnUiThread moves the dialog and listener
        // work onto the UI thread.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new AvatarUploadSuccessTask(this));
    }
}

/*
 * Completion callback for the avatar upload started in AvatarChooserPresenter.uploadAvatar. Both
 * outcomes are posted to the presenter's uiHandler, which uploadAvatar creates before it starts
 * the upload, so the follow-up runs on that handler's thread. The runnables receive this listener
 * and can use the loading dialog and the local path it holds.
 */
package com.miretec.projectflow.chat.activity;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.miretec.projectflow.utils.LoadingDialog;

class UploadResultListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final AvatarChooserPresenter presenter;
    final LoadingDialog avatarHelper;
    final String localPath;

    UploadResultListener(AvatarChooserPresenter presenter, LoadingDialog avatarHelper, String localPath) {
        this.presenter = presenter;
        this.avatarHelper = avatarHelper;
        this.localPath = localPath;
    }

    @Override
    public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
        // The request and result objects are not passed on; AvatarUploadRunnable gets only this
        // listener.
        presenter.uiHandler.post(new AvatarUploadRunnable(this));
    }

    @Override
    public void onFailure(PutObjectRequest request, final ClientException clientException, ServiceException serviceException) {
        // The error details in clientException and serviceException are not passed on to
        // AvatarCancelRunnable.
        presenter.uiHandler.post(new AvatarCancelRunnable(this));
    }
}

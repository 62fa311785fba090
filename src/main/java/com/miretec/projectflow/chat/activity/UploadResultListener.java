package com.miretec.projectflow.chat.activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.miretec.projectflow.utils.LoadingDialog;

/**
 * Upload outcome callback. Both outcomes are re-posted through the presenter's uiHandler so the
 * follow-up runs on that handler's thread; uploadAvatar creates it before uploading.
 */
class UploadResultListener implements com.alibaba.sdk.android.oss.a.a_2<com.alibaba.sdk.android.oss.b.k, com.alibaba.sdk.android.oss.b.l> {
    final AvatarChooserPresenter presenter;
    final LoadingDialog avatarHelper;
    final String localPath;

    UploadResultListener(AvatarChooserPresenter presenter, LoadingDialog avatarHelper, String localPath) {
        this.presenter = presenter;
        this.avatarHelper = avatarHelper;
        this.localPath = localPath;
    }

    @Override
    public void a(com.alibaba.sdk.android.oss.b.k request, final com.alibaba.sdk.android.oss.b.l result) {
        presenter.uiHandler.post(new AvatarUploadRunnable(this));
    }

    @Override
    public void a(com.alibaba.sdk.android.oss.b.k request, final ClientException clientException, ServiceException serviceException) {
        // Client and service failures are handled alike; neither exception is passed on.
        presenter.uiHandler.post(new AvatarCancelRunnable(this));
    }
}

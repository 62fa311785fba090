/*
 * Progress callback passed to the OSS upload in AvatarChooserPresenter.uploadAvatar; it keeps the
 * presenter reference, and each call returns at once.
 */
package com.miretec.projectflow.chat.activity;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

class UploadProgressListener implements OSSProgressCallback {
    final AvatarChooserPresenter presenter;

    UploadProgressListener(AvatarChooserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(Object object, long current, long max) {
        // upload progress is not shown
    }
}

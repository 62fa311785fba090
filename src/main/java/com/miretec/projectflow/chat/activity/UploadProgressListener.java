package com.miretec.projectflow.chat.activity;

/**
 * Handed to uploadFile as its progress listener; it keeps the presenter reference but reacts to no
 * update.
 */
class UploadProgressListener implements com.alibaba.sdk.android.oss.a.b {
    final AvatarChooserPresenter presenter;

    UploadProgressListener(AvatarChooserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object object, long current, long max) {
        // upload progress is not shown
    }
}

/*
 * Runs on the UI thread after a successful upload: it dismisses the loading dialog if there is
 * one, then reports the object key and local path.
 */
package com.miretec.projectflow.chat.fragment;

import java.io.File;

class AvatarUploadSuccessTask implements Runnable {

    final AvatarUploadCallback callback;

    AvatarUploadSuccessTask(AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != callback.loadingDialog) {
            callback.loadingDialog.dismiss();
        }
        if (null != callback.fragment.avatarListener) {
            // The key is avatarFileName under FlowAvatar, e.g. "a.jpg" gives "FlowAvatar/a.jpg" on
            // Android.
            callback.fragment.avatarListener.onUploadSucceeded("FlowAvatar" + File.separator + callback.fragment.avatarFileName, callback.filePath);
        }
    }
}

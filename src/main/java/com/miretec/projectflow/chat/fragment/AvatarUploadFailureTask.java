/*
 * Runs on the UI thread after a failed upload and dismisses the loading dialog, then tells the
 * fragment's avatar listener; each step is skipped when its target is null.
 */
package com.miretec.projectflow.chat.fragment;

class AvatarUploadFailureTask implements Runnable {

    final AvatarUploadCallback callback;

    AvatarUploadFailureTask(AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (null != callback.loadingDialog) {
            callback.loadingDialog.dismiss();
        }
        if (null != callback.fragment.avatarListener) {
            callback.fragment.avatarListener.onUploadFailed();
        }
    }
}

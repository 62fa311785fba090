package com.miretec.projectflow.chat.fragment;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.b.k;
import com.alibaba.sdk.android.oss.b.l;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.miretec.projectflow.utils.LoadingDialog;

/**
 * Completion callback for the avatar upload. Both outcomes are posted to the UI thread because the
 * dialog and the listener are touched there.
 */
class AvatarUploadCallback implements OSSCompletedCallback<k, l> {

    final ChoosePicFragment fragment;
    final LoadingDialog loadingDialog;
    final String filePath;

    AvatarUploadCallback(ChoosePicFragment fragment, LoadingDialog loadingDialog, String filePath) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(k request, ClientException clientException, ServiceException serviceException) {
        // Requires the fragment to still be attached, since getActivity() returns null after
        // detach.
        Activity activity = fragment.getActivity();
        activity.runOnUiThread(new AvatarUploadFailureTask(this));
    }

    @Override
    public void onSuccess(k request, l result) {
        Activity activity = fragment.getActivity();
        activity.runOnUiThread(new AvatarUploadSuccessTask(this));
    }
}

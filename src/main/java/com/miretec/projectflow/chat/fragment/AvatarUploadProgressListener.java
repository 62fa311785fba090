/*
 * Progress callback for the avatar upload whose onProgress does nothing, so no upload progress is
 * shown; it only holds the fragment.
 */
package com.miretec.projectflow.chat.fragment;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

class AvatarUploadProgressListener implements OSSProgressCallback {

    final ChoosePicFragment fragment;

    AvatarUploadProgressListener(ChoosePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        // noop
    }
}

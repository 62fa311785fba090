/*
 * Handles the camera permission result for the media selector: when granted, it asks the presenter
 * to launch the camera; otherwise it shows a toast. The presenter is cast to
 * MediaSelectorPresenter, so the activity must hold one.
 */
package com.miretec.projectflow.chat.activity;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;

import rx.functions.Action1;

class MediaPermissionSubscriber implements Action1 {
    final MediaSelectorActivity activity;

    MediaPermissionSubscriber(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
        handleMediaPermission((PermissionResult)value);
    }

    public void handleMediaPermission(PermissionResult result) {
        if (result.granted) {
            ((MediaSelectorPresenter) activity.presenter).launchCamera();
        } else {
            activity.showToast(R.string.c_);
        }
    }
}

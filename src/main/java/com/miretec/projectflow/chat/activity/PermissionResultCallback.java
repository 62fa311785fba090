/*
 * Continues the avatar photo flow after a permission request. If permission is granted, it calls
 * IntentLauncher.captureAvatarPhoto with a newly created avatar file from the presenter; if it is
 * denied, nothing happens.
 */
package com.miretec.projectflow.chat.activity;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.utils.IntentLauncher;

import rx.functions.Action1;

class PermissionResultCallback implements Action1 {

    final AvatarChooserPresenter holder;

    PermissionResultCallback(AvatarChooserPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object arg) {
        // The raw Action1 receives an Object, so anything other than a PermissionResult throws
        // ClassCastException here.
        onPermissionResult((PermissionResult) arg);
    }

    public void onPermissionResult(PermissionResult permissionResult) {
        if (permissionResult.granted) {
            IntentLauncher.captureAvatarPhoto(holder.getContext(), holder.createAvatarFile());
        }
    }
}

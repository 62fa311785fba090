/*
 * Result callback of the permission request stream in UberWidget: a granted result launches
 * through the LaunchCallback, and any other result falls back. The argument is cast to
 * PermissionResult, so another type throws ClassCastException.
 */
package com.miretec.projectflow.widget.uber;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.widget.LaunchCallback;

import rx.functions.Action1;

class UberPermissionGrantedAction implements Action1 {

    final UberWidget owner;
    final LaunchCallback callback;

    UberPermissionGrantedAction(UberWidget owner, LaunchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object obj) {
        onPermissionResult((PermissionResult) obj);
    }

    public void onPermissionResult(PermissionResult permissionResult) {
        if (permissionResult.granted) {
            callback.onLaunch();
        } else {
            callback.onFallback();
        }
    }

}

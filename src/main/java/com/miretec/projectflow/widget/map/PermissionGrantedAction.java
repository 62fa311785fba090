package com.miretec.projectflow.widget.map;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.widget.LaunchCallback;

class PermissionGrantedAction implements rx.functions.Action1 {

    final GaodeMapWidget owner;
    final LaunchCallback callback;

    PermissionGrantedAction(GaodeMapWidget owner, LaunchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        // Any emitted value that is not a PermissionResult throws ClassCastException here.
        onPermissionResult((PermissionResult) o);
    }

    public void onPermissionResult(PermissionResult permissionResult) {
        // When granted is false nothing launches and no further action is taken.
        if (permissionResult.granted) {
            callback.onLaunch();
        }
    }
}

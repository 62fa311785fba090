package com.miretec.projectflow.widget.map;

import com.zalbenex.lrxpermission.v;
import com.miretec.projectflow.widget.LaunchCallback;

class PermissionGrantedAction implements rx.b.b {

    final GaodeMapWidget owner;
    final LaunchCallback callback;

    PermissionGrantedAction(GaodeMapWidget owner, LaunchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        // Any emitted value that is not a v throws ClassCastException here.
        onPermissionResult((v) o);
    }

    public void onPermissionResult(v permissionResult) {
        // When a is false nothing launches and no further action is taken.
        if (permissionResult.a) {
            callback.onLaunch();
        }
    }
}

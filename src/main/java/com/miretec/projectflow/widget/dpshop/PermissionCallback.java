package com.miretec.projectflow.widget.dpshop;

import com.zalbenex.lrxpermission.Permission;
import com.miretec.projectflow.widget.LaunchCallback;

import rx.functions.Action1;

class PermissionCallback implements Action1 {
    final DianPingWidget widget;
    final LaunchCallback callback;

    PermissionCallback(DianPingWidget widget, LaunchCallback callback) {
        this.widget = widget;
        this.callback = callback;
    }

    @Override
    public void call(Object obj) {
        handlePermission((Permission)obj);
    }

    /**
     * Launches the card when permission.granted is true and falls back otherwise. Exactly one of the two
     * runs per result.
     */
    public void handlePermission(Permission permission) {
        if (permission.granted) {
            callback.onLaunch();
        } else {
            callback.onFallback();
        }
    }
}

/*
 * Item callback of the permission request stream. For each Permission emitted, a granted one calls
 * onLaunch and a denied one calls onFallback on the LaunchCallback.
 */
package com.miretec.projectflow.widget.other;

import com.zalbenex.lrxpermission.Permission;
import com.miretec.projectflow.widget.LaunchCallback;

import rx.functions.Action1;

class PermissionGrantAction implements Action1 {
    final WebFlowWidget widget;
    final LaunchCallback callback;

    PermissionGrantAction(WebFlowWidget widget, LaunchCallback callback) {
        this.widget = widget;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // The raw Action1 receives Object, so the item is cast back to the Permission that
        // requestEachPermission emits.
        Permission permission = (Permission) param;
        onPermissionResult(permission);
    }

    public void onPermissionResult(Permission permission) {
        // launch when the permission is granted, otherwise fall back
        if (permission.granted) {
            callback.onLaunch();
        } else {
            callback.onFallback();
        }
    }
}

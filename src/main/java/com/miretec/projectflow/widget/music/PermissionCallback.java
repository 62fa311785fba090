/*
 * Result action for the permission stream: a granted permission launches through the
 * LaunchCallback, any other result falls back.
 */
package com.miretec.projectflow.widget.music;

import com.zalbenex.lrxpermission.Permission;
import com.miretec.projectflow.widget.LaunchCallback;

import rx.functions.Action1;

class PermissionCallback implements Action1 {

    final LaunchCallback listener;
    final MusicWidget owner;

    PermissionCallback(MusicWidget widget, LaunchCallback listener) {
        this.owner = widget;
        this.listener = listener;
    }

    @Override
    public void call(Object o) {

        // The stream is untyped, so each item is cast to Permission.
        Permission permission = (Permission) o;
        handlePermission(permission);
    }

    public void handlePermission(Permission permission) {

        if (permission.granted) {
            listener.onLaunch();
        } else{
            listener.onFallback();
        }

    }
}

/*
 * Error handler for the permission request in DianPingWidget.runCallback: it logs the throwable
 * and calls onFallback, so a failed request takes the same path as a denied permission.
 */
package com.miretec.projectflow.widget.dpshop;

import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.support.log.Logger;

import rx.functions.Action1;

class PermissionErrorCallback implements Action1 {
    final DianPingWidget widget;
    final LaunchCallback callback;

    PermissionErrorCallback(DianPingWidget widget, LaunchCallback callback) {
        this.widget = widget;
        this.callback = callback;
    }

    @Override
    public void call(Object t) {
        onPermissionError((Throwable)t);
    }

    public void onPermissionError(Throwable throwable) {
        Logger.error("onError", throwable);
        callback.onFallback();
    }
}

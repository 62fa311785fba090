/*
 * Error callback of the permission request stream in UberWidget: it logs the throwable and calls
 * onFallback, so a failed permission request leads to the same path as a denied one.
 */
package com.miretec.projectflow.widget.uber;

import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.support.log.Logger;

import rx.functions.Action1;

class UberPermissionErrorAction implements Action1{

    final UberWidget owner;
    final LaunchCallback callback;

    UberPermissionErrorAction(UberWidget owner, LaunchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object obj) {
        onPermissionError((Throwable) obj);
    }

    public void onPermissionError(Throwable throwable) {
        Logger.error("onError", throwable);
        callback.onFallback();
    }
}

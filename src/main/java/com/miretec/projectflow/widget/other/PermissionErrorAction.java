/*
 * Error callback of the permission request stream: it logs the received Throwable and tells the
 * launch callback to fall back instead of launching.
 */
package com.miretec.projectflow.widget.other;

import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.support.log.Logger;

import rx.functions.Action1;

class PermissionErrorAction implements Action1 {
    final WebFlowWidget widget;
    final LaunchCallback callback;

    PermissionErrorAction(WebFlowWidget widget, LaunchCallback callback) {
        this.widget = widget;
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        // RxJava error callbacks receive a Throwable, so this cast matches what the raw Action1 is
        // given.
        Throwable throwable = (Throwable) param;
        onPermissionError(throwable);
    }

    public void onPermissionError(Throwable throwable) {
        Logger.error("onError", throwable);
        callback.onFallback();
    }
}

/*
 * Error handler for the permission subscription: call casts the item to Throwable and hands it to
 * onError, which ignores it, so a failed request never runs the wrapped method.
 */
package com.miretec.projectflow.proxy;

import rx.functions.Action1;

class ErrorCallback implements Action1 {

    final PermissionInterceptor target;

    ErrorCallback(PermissionInterceptor target) {
        this.target = target;
    }

    @Override public void call(Object o) {
        onError((Throwable) o);
    }

    public void onError(Throwable throwable) {
        // errors are ignored
    }
}

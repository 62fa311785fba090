/*
 * RxJava error action that casts each emitted object to Throwable and logs it at error level under
 * "onError".
 */
package com.miretec.projectflow.view;

import com.miretec.support.log.Logger;

import rx.functions.Action1;

class ErrorHandler implements Action1 {

    final NewEvaView view;

    ErrorHandler(NewEvaView a_view) {
        this.view = a_view;
    }

    @Override
    public void call(Object o) {
        // A non-Throwable argument throws ClassCastException here.
        handleError((Throwable)o);
    }

    public void handleError(Throwable error) {
        Logger.error("onError", error);
    }
}

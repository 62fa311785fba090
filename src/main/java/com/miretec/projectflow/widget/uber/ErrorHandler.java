/*
 * Adapts an untyped RxJava Action1 to a Throwable handler that logs the failure; the cast in call
 * throws for non-Throwable input.
 */
package com.miretec.projectflow.widget.uber;

import android.util.Log;

import rx.functions.Action1;

class ErrorHandler implements Action1 {

    final UberActivity activity;

    ErrorHandler(UberActivity activity) {
        this.activity = activity;
    }

    @Override public void call(Object throwable) {
        handleError((Throwable) throwable);
    }

    // Errors are logged.
    public void handleError(Throwable throwable) {
        Log.e("ErrorHandler", "Ride request failed", throwable);
    }
}

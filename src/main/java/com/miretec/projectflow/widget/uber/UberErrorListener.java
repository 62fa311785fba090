/*
 * Logs, under the UberErrorListener tag, the throwable that an Rx subscription reports; call casts
 * its argument, so anything that is not a Throwable throws ClassCastException.
 */
package com.miretec.projectflow.widget.uber;

import android.util.Log;

import rx.functions.Action1;

class UberErrorListener implements Action1 {
    final UberActivity activity;

    UberErrorListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable)throwable);
    }

    public void handleError(Throwable throwable) {
        Log.e("UberErrorListener", "Ride log request failed", throwable);
    }
}

/*
 * RxJava error callback that logs the throwable at error level under the Contact tag. Any input
 * that is not a Throwable fails the cast.
 */
package com.miretec.projectflow.utils;

import android.util.Log;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    public void logError(final Throwable e) {
        Log.e("Contact", "onError", e);
    }
}

/*
 * Error action for an Rx stream: call casts its raw Object to Throwable and logs it, with stack
 * trace, under the LoadingScreen tag.
 */
package com.miretec.projectflow.activity;

import android.util.Log;

import rx.functions.Action1;

class LoadingErrorCallback implements Action1 {
    final LoadingScreen screen;

    LoadingErrorCallback(LoadingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    public void logError(Throwable error) {
        Log.e("LoadingScreen", "onError", error);
    }
}

/*
 * Error action for the loading data stream: it logs the throwable and calls startTimeout on the
 * activity, the same call that is made after the contacts request is sent.
 */
package com.miretec.projectflow.chat.activity;

import android.util.Log;

import rx.functions.Action1;

class LoadingErrorAction implements Action1 {
    final LoadingDataActivity activity;

    LoadingErrorAction(LoadingDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object error) {
        handleError((Throwable)error);
    }

    public void handleError(Throwable t) {
        Log.e("LoadingDataActivity", "onError", t);
        activity.startTimeout();
    }
}

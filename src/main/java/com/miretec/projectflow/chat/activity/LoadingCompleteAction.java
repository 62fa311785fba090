/*
 * Completion action for the loading data stream; it only logs an info line and changes no state.
 */
package com.miretec.projectflow.chat.activity;

import android.util.Log;

import rx.functions.Action0;

class LoadingCompleteAction implements Action0 {
    final LoadingDataActivity activity;

    LoadingCompleteAction(LoadingDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        Log.i("LoadingDataActivity", "OnComplete");
    }
}

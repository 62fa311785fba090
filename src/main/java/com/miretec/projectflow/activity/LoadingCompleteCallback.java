/*
 * Completion action for an Rx stream that writes one info log entry tagged LoadingScreen when the
 * stream completes.
 */
package com.miretec.projectflow.activity;

import com.miretec.support.log.Logger;

import rx.functions.Action0;

class LoadingCompleteCallback implements Action0 {
    final LoadingScreen screen;

    LoadingCompleteCallback(LoadingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void call() {
        Logger.info("LoadingScreen", "OnComplete");
    }
}

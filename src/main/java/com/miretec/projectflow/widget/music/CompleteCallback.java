/*
 * Completion action for the permission request stream started in MusicWidget.runCallback; when the
 * stream completes it only writes an info log entry.
 */
package com.miretec.projectflow.widget.music;

import com.miretec.support.log.Logger;

import rx.functions.Action0;

class CompleteCallback implements Action0 {
    final MusicWidget owner;

    CompleteCallback(MusicWidget widget) {
        this.owner = widget;
    }

    @Override
    public void call() {
        Logger.info("OnComplete");
    }
}

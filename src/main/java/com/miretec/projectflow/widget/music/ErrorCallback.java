/*
 * Error action for the permission request stream: the error is logged and the launch listener is
 * told to fall back.
 */
package com.miretec.projectflow.widget.music;

import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.support.log.Logger;

import rx.functions.Action1;

class ErrorCallback implements Action1 {

    final LaunchCallback listener;
    final MusicWidget owner;

    ErrorCallback(MusicWidget widget, LaunchCallback listener) {
        this.owner = widget;
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        // The stream hands over its error as a plain object, so it is cast to Throwable before
        // handling.
        handleError((Throwable) o);
    }

    public void handleError(Throwable e) {
        Logger.error("onError", e);
        // Any error reaches the listener as onFallback, never as onLaunch.
        listener.onFallback();
    }
}

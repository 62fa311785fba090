/*
 * Completion callback of the Uber permission request stream; it only logs that the stream finished
 * and does not touch the launch callback.
 */
package com.miretec.projectflow.widget.uber;

import com.miretec.support.log.Logger;

import rx.functions.Action0;

class UberPermissionCompleteAction implements Action0{

    final UberWidget owner;

    UberPermissionCompleteAction(UberWidget owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        Logger.info("OnComplete");
    }
}

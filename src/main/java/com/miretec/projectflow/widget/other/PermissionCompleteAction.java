/*
 * Completion callback of the permission request stream. It only logs "OnComplete" and leaves the
 * launch decision to the grant and error actions.
 */
package com.miretec.projectflow.widget.other;

import com.miretec.support.log.Logger;

import rx.functions.Action0;

class PermissionCompleteAction implements Action0 {
    final WebFlowWidget widget;

    PermissionCompleteAction(WebFlowWidget widget) {
        this.widget = widget;
    }

    @Override
    public void call() {
        Logger.info("OnComplete");
    }
}

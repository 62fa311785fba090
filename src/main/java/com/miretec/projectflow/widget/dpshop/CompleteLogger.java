/*
 * Completion handler for the permission request in DianPingWidget.runCallback; it only logs that
 * the stream finished.
 */
package com.miretec.projectflow.widget.dpshop;

import com.miretec.support.log.Logger;

class CompleteLogger implements rx.functions.Action0 {
    final DianPingWidget widget;

    CompleteLogger(DianPingWidget widget) {
        this.widget = widget;
    }

    @Override
    public void call() {
        Logger.info("OnComplete");
    }
}

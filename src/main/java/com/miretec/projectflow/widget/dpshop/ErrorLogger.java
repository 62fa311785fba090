/*
 * Error action for the shop fetch in DianPingWidget.fetchPage; it logs the throwable's message
 * under tag "dp", writing "null" when there is none.
 */
package com.miretec.projectflow.widget.dpshop;

import android.util.Log;

import rx.functions.Action1;

class ErrorLogger implements Action1 {
    final DianPingWidget widget;

    ErrorLogger(DianPingWidget widget) {
        this.widget = widget;
    }


    @Override
    public void call(Object t) {
        logError((Throwable) t);
    }

    public void logError(Throwable throwable) {
        Log.e("dp", String.valueOf(throwable.getMessage()));
    }
}

/*
 * RxJava completion action that only logs "OnComplete"; its call method does not use the stored
 * view.
 */
package com.miretec.projectflow.view;

import com.miretec.support.log.Logger;

import rx.functions.Action0;

class CompleteHandler implements Action0 {
    final NewEvaView view;

    CompleteHandler(NewEvaView a_view) {
        this.view = a_view;
    }

    @Override
    public void call() {
        Logger.info("OnComplete");
    }
}

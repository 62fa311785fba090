/*
 * Rx action that logs the status of each UberUpdateBean it receives with an uber_update_status
 * prefix; the argument is cast, so any other type throws ClassCastException.
 */
package com.miretec.projectflow.widget.uber;

import com.miretec.projectflow.widget.uber.domain.UberUpdateBean;
import com.miretec.support.log.Logger;

import rx.functions.Action1;

class UberUpdateStatusListener implements Action1 {
    final UberActivity activity;

    UberUpdateStatusListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object uberUpdateBean) {
        logUpdateStatus((UberUpdateBean)uberUpdateBean);
    }

    public void logUpdateStatus(UberUpdateBean uberUpdateBean) {
        Logger.info("uber_update_status--->" + uberUpdateBean.getStatus());
    }
}

/*
 * RxJava action that casts each emitted item to UberUpdateBean and logs its status with a fixed
 * prefix; an item of any other type makes the cast throw.
 */
package com.miretec.projectflow.widget.uber;

import com.miretec.projectflow.widget.uber.domain.UberUpdateBean;
import com.miretec.support.log.Logger;

import rx.functions.Action1;

class UpdateStatusHandler implements Action1<Object> {

    final UberActivity activity;

    UpdateStatusHandler(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object bean) {
        logStatus((UberUpdateBean) bean);
    }

    public void logStatus(UberUpdateBean bean) {
        String flag = "uber_update_status--->";
        Logger.info(flag + bean.getStatus());
    }
}

/*
 * Rx action that passes each value, cast to Integer, to msgSender.updateCount for its key; unlike
 * the error action it does not check the dropped flag.
 */
package com.miretec.projectflow.chat.activity;

import rx.functions.Action1;

class SendServiceProgressAction implements Action1 {
    final SendService service;
    final String key;

    SendServiceProgressAction(SendService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void call(Object value) {
        reportProgress((Integer) value);
    }

    public void reportProgress(Integer percentage) {
        service.msgSender.updateCount(key, percentage);
    }
}

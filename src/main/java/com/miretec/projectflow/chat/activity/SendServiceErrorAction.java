/*
 * Rx error action for one key: unless the service's dropped flag is set, it resets that key's
 * count to 0 through msgSender.updateCount; the value must be a Throwable.
 */
package com.miretec.projectflow.chat.activity;

import rx.functions.Action1;

class SendServiceErrorAction implements Action1 {
    final SendService service;
    final String key;

    SendServiceErrorAction(SendService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void call(Object value) {
        handleError((Throwable) value);
    }

    public void handleError(Throwable e) {
        if (!service.dropped) service.msgSender.updateCount(key, 0);
    }
}

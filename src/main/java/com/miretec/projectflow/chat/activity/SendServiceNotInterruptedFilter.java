/*
 * Rx filter that passes each item while the service's dropped flag is false and blocks all of them
 * once it is set.
 */
package com.miretec.projectflow.chat.activity;

import rx.functions.Func1;

class SendServiceNotInterruptedFilter implements Func1<String, Boolean> {
    final SendService service;

    SendServiceNotInterruptedFilter(SendService service) {
        this.service = service;
    }

    @Override
    public Boolean call(String content) {
        return !service.dropped;
    }
}

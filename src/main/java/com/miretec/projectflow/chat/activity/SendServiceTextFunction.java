package com.miretec.projectflow.chat.activity;

import rx.functions.Func1;

final class SendServiceTextFunction implements Func1 {
    private final SendService service;

    private SendServiceTextFunction(SendService service) {
        this.service = service;
    }

    public static Func1 create(SendService service) {
        return new SendServiceTextFunction(service);
    }

    /**
     * Hands the String to SendService.buildUploadPic of the captured service. A non-String input
     * throws ClassCastException.
     */
    @Override
    public Object call(Object o) {
        return service.buildUploadPic((String) o);
    }
}

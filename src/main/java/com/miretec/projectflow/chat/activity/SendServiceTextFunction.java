package com.miretec.projectflow.chat.activity;

final class SendServiceTextFunction implements rx.b.f {
    private final SendService service;

    private SendServiceTextFunction(SendService service) {
        this.service = service;
    }

    public static rx.b.f create(SendService service) {
        return new SendServiceTextFunction(service);
    }

    /**
     * Hands the String to SendService.access$4500 with the captured service. A non-String input
     * throws ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return SendService.access$4500(service, (String) o);
    }
}

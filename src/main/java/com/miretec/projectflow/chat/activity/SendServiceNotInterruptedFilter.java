package com.miretec.projectflow.chat.activity;

class SendServiceNotInterruptedFilter implements rx.b.f<String, Boolean> {
    final SendService service;

    SendServiceNotInterruptedFilter(SendService service) {
        this.service = service;
    }

    /**
     * Ignores the content and passes items only while service.dropped is false.
     */
    @Override
    public Boolean a(String content) {
        return !service.dropped;
    }
}

package com.miretec.projectflow.chat.activity;

/**
 * Holds no state, so one shared instance serves all callers. It hands the String to
 * SendService.access$5000.
 */
final class SendServiceStringFunction implements rx.b.f {
    private static final SendServiceStringFunction instance = new SendServiceStringFunction();

    private SendServiceStringFunction() {
    }

    public static rx.b.f getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return SendService.access$5000((String) o);
    }
}

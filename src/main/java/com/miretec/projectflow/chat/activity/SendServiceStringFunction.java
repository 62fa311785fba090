package com.miretec.projectflow.chat.activity;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves all callers. It hands the String to
 * SendService.fileExists.
 */
final class SendServiceStringFunction implements Func1 {
    private static final SendServiceStringFunction instance = new SendServiceStringFunction();

    private SendServiceStringFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return SendService.fileExists((String) o);
    }
}

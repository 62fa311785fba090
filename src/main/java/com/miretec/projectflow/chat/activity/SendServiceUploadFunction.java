/*
 * Shared stateless Rx function that casts each item to UploadPic and returns
 * SendService.isValidPic's result; one instance, reached through getInstance, serves all callers.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.chat.dto.UploadPic;

import rx.functions.Func1;

final class SendServiceUploadFunction implements Func1 {
    private static final SendServiceUploadFunction instance = new SendServiceUploadFunction();

    private SendServiceUploadFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return SendService.isValidPic((UploadPic) o);
    }
}

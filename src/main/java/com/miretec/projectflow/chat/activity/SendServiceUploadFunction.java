package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.chat.dto.UploadPic;

final class SendServiceUploadFunction implements rx.b.f {
    private static final SendServiceUploadFunction instance = new SendServiceUploadFunction();

    private SendServiceUploadFunction() {
    }

    public static rx.b.f getInstance() {
        return instance;
    }

    /**
     * Holds no state, so one shared instance is reused. A value that is not an UploadPic throws
     * ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return SendService.access$4900((UploadPic) o);
    }
}

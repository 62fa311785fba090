package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.chat.dto.UploadPic;

final class SendServiceUploadAction implements rx.b.b {
    private final SendService service;

    private SendServiceUploadAction(SendService service) {
        this.service = service;
    }

    public static rx.b.b create(SendService service) {
        return new SendServiceUploadAction(service);
    }

    /**
     * Passes each UploadPic to SendService.access$5100 for the captured service. Any other type
     * throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        SendService.access$5100(service, (UploadPic) o);
    }
}

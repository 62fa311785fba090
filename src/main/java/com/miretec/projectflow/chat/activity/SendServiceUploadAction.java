package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.chat.dto.UploadPic;

import rx.functions.Action1;

final class SendServiceUploadAction implements Action1 {
    private final SendService service;

    private SendServiceUploadAction(SendService service) {
        this.service = service;
    }

    public static Action1 create(SendService service) {
        return new SendServiceUploadAction(service);
    }

    /**
     * Passes each UploadPic to SendService.sendUploadPic of the captured service. Any other type
     * throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        service.sendUploadPic((UploadPic) o);
    }
}

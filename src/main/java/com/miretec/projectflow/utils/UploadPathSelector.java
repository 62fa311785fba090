/*
 * Chooses the message id passed on to the video upload: a resend reuses the existing msgId, and a
 * first send creates the record through sendMessageRecord.
 */
package com.miretec.projectflow.utils;

import rx.functions.Func1;
import rx.Observable;

class UploadPathSelector implements Func1<String, Observable<String>> {
    final ShortVideoTool tool;
    final boolean reSend;

    UploadPathSelector(ShortVideoTool tool, boolean reSend) {
        this.tool = tool;
        this.reSend = reSend;
    }

    @Override
    public Observable<String> call(String s) {
        // The incoming path is ignored, and only the id is emitted.
        return reSend ? Observable.just(tool.msgId) : Observable.just(tool.sendMessageRecord());
    }
}

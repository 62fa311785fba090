/*
 * Turns the thumbnail upload result into a Boolean stream and records success or failure on the
 * message when a message id exists.
 */
package com.miretec.projectflow.utils;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import rx.functions.Func1;
import rx.Observable;

class PicUploadMapper implements Func1<PutObjectResult, Observable<Boolean>> {
    final ShortVideoTool tool;

    PicUploadMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public Observable<Boolean> call(PutObjectResult result) {
        // Only status code 200 counts as success. A null result or any other code emits false.
        if (result != null && result.getStatusCode() == 200) {
            // msgId is null until sendMessageRecord runs in the video chain or the tool is built
            // from a message, and the update is skipped while it is null.
            if (tool.msgId != null) {
                tool.statusListener.updateMessage(tool.msgId, 2, 100,
                        tool.videoKey, tool.captureKey);
            }
            return Observable.just(true);
        } else {
            if (tool.msgId != null) {
                tool.statusListener.updateStatus(tool.msgId, 0);
            }
            return Observable.just(false);
        }
    }
}

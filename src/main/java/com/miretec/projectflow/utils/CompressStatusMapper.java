/*
 * Last stage of compressVideo. It records the video upload outcome on the message through
 * MessageDao and re-emits that outcome.
 */
package com.miretec.projectflow.utils;

import rx.functions.Func1;
import rx.Observable;

class CompressStatusMapper implements Func1<Boolean, Observable<Boolean>> {
    final ShortVideoTool tool;

    CompressStatusMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public Observable<Boolean> call(Boolean ok) {
        // On success, updateMessage receives 2, 100 and both stored keys. On failure, the message
        // status is set to 0.
        if (ok) {
            tool.statusListener.updateMessage(tool.msgId, 2, 100,
                    tool.videoKey, tool.captureKey);
            return Observable.just(true);
        } else {
            tool.statusListener.updateStatus(tool.msgId, 0);
            return Observable.just(false);
        }
    }
}

/*
 * Uploads the video file through ShortVideoTool.uploadShortVideo and emits true only for a
 * non-null result with status code 200.
 */
package com.miretec.projectflow.utils;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import rx.functions.Func1;
import rx.Observable;

class VideoUploadMapper implements Func1<String, Observable<Boolean>> {
    final ShortVideoTool tool;

    VideoUploadMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public Observable<Boolean> call(String output) {
        PutObjectResult result = tool.uploadShortVideo();
        if (result != null && result.getStatusCode() == 200) {
            return Observable.just(true);
        } else {
            return Observable.just(false);
        }
    }
}

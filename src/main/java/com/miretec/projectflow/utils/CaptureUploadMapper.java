/*
 * Stores the saved thumbnail path on ShortVideoTool, then uploads that image and passes on the
 * upload result.
 */
package com.miretec.projectflow.utils;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import rx.functions.Func1;

class CaptureUploadMapper implements Func1<String, PutObjectResult> {
    final ShortVideoTool tool;

    CaptureUploadMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public PutObjectResult call(String s) {
        // capturePath must be set first, because uploadCapture reads it.
        tool.capturePath = s;
        return tool.uploadCapture();
    }
}

package com.miretec.projectflow.utils;

import com.alibaba.sdk.android.oss.b.l;

import rx.b.f;

class CaptureUploadMapper implements f<String, l> {
    final ShortVideoTool tool;

    CaptureUploadMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public l a(String s) {
        tool.capturePath = s;
        return tool.uploadCapture();
    }
}

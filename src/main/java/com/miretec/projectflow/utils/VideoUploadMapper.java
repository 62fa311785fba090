package com.miretec.projectflow.utils;

import com.alibaba.sdk.android.oss.b.l;

import rx.b.f;
import rx.h;

class VideoUploadMapper implements f<String, h<Boolean>> {
    final ShortVideoTool tool;

    VideoUploadMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public h<Boolean> a(String output) {
        l result = tool.uploadShortVideo();
        if (result != null && result.b() == 200) {
            return h.b(true);
        } else {
            return h.b(false);
        }
    }
}

package com.miretec.projectflow.utils;

import rx.b.f;
import rx.h;

class UploadPathSelector implements f<String, h<String>> {
    final ShortVideoTool tool;
    final boolean reSend;

    UploadPathSelector(ShortVideoTool tool, boolean reSend) {
        this.tool = tool;
        this.reSend = reSend;
    }

    @Override
    public h<String> a(String s) {
        return reSend ? h.b(tool.msgId) : h.b(tool.sendMessageRecord());
    }
}

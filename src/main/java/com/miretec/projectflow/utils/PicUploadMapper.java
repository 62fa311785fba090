package com.miretec.projectflow.utils;

import com.alibaba.sdk.android.oss.b.l;

import rx.b.f;
import rx.h;

class PicUploadMapper implements f<l, h<Boolean>> {
    final ShortVideoTool tool;

    PicUploadMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public h<Boolean> a(l result) {
        if (result != null && result.b() == 200) {
            if (tool.msgId != null) {
                tool.statusListener.updateMessage(tool.msgId, 2, 100,
                        tool.videoKey, tool.captureKey);
            }
            return h.b(true);
        } else {
            if (tool.msgId != null) {
                tool.statusListener.updateStatus(tool.msgId, 0);
            }
            return h.b(false);
        }
    }
}

package com.miretec.projectflow.utils;

import rx.b.f;
import rx.h;

class CompressStatusMapper implements f<Boolean, h<Boolean>> {
    final ShortVideoTool tool;

    CompressStatusMapper(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public h<Boolean> a(Boolean ok) {
        if (ok) {
            tool.statusListener.updateMessage(tool.msgId, 2, 100,
                    tool.videoKey, tool.captureKey);
            return h.b(true);
        } else {
            tool.statusListener.updateStatus(tool.msgId, 0);
            return h.b(false);
        }
    }
}

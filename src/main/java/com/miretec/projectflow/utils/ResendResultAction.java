/*
 * Final subscriber of resendVideo. On success it sends the video notice through notifyReceiver;
 * otherwise it sets the existing message's status to 0.
 */
package com.miretec.projectflow.utils;

import rx.functions.Action1;

class ResendResultAction implements Action1 {
    final ShortVideoTool tool;

    ResendResultAction(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public void call(Object obj) {
        handleResult((Boolean) obj);
    }

    public void handleResult(Boolean hasSuccess) {
        if (hasSuccess) {
            tool.notifyReceiver();
        } else {
            tool.statusListener.updateStatus(tool.msgId, 0);
        }
    }
}

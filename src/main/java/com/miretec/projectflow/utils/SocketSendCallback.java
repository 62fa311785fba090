/*
 * Turns the socket acknowledgement for notifyReceiver into a message status: 1 on success and 0 on
 * failure, no network or timeout.
 */
package com.miretec.projectflow.utils;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class SocketSendCallback implements SendCallback {
    final ShortVideoTool tool;

    SocketSendCallback(ShortVideoTool tool) {
        this.tool = tool;
    }

    @Override
    public void onSuccess(AckResponse response) {
        tool.statusListener.updateStatus(tool.msgId, 1);
    }

    @Override
    public void onFailure(long time) {
        tool.statusListener.updateStatus(tool.msgId, 0);
    }

    @Override
    public void onNoNetwork() {
        tool.statusListener.updateStatus(tool.msgId, 0);
    }

    @Override
    public void onTimeout() {
        tool.statusListener.updateStatus(tool.msgId, 0);
    }
}

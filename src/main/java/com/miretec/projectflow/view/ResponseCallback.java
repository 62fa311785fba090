package com.miretec.projectflow.view;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

/**
 * Result of sending what InputEva understood. On success the record saved under lastMessageId gets
 * status 1 with the server id and time; failure and timeout set status 0, and no network leaves it
 * unchanged.
 */
class ResponseCallback implements SendCallback {
    final InputEva inputEva;

    ResponseCallback(InputEva inputEva) {
        this.inputEva = inputEva;
    }

    @Override
    public void onSuccess(AckResponse ack) {
        inputEva.chatStore.insertRecord(inputEva.lastMessageId, 1, ack.getMsgId(), ack.getTime());
    }

    @Override
    public void onFailure(long requestId) {
        inputEva.chatStore.updateStatus(inputEva.lastMessageId, 0);
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onTimeout() {
        inputEva.chatStore.updateStatus(inputEva.lastMessageId, 0);
    }
}

/*
 * Turns the server's acknowledgement of a message sent with sendWithCallback into a ReplyCallback
 * result, parsing each ack argument into an AckResponse with the client's shared Gson.
 */
package com.miretec.projectflow.socket;

import io.socket.client.Ack;

class AckCallbackListener implements Ack {

    final SocketClient client;

    final ReplyCallback callback;

    AckCallbackListener(SocketClient client, ReplyCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void call(Object... args) {
        for (Object data : args) {
            final AckResponse result = client.gson.fromJson(data.toString(), AckResponse.class);
            // Status 0 means success; any other status becomes the failure code, e.g. status 3
            // calls onFailure(3), directly on the thread that delivered the ack.
            if (result.getStatus() == 0) {
                callback.onSuccess(result);
            } else {
                // 失败
                callback.onFailure(result.getStatus());
            }
        }
    }

}

/*
 * Four possible outcomes of a message sent with an ack.
 */
package com.miretec.projectflow.socket;

public interface SendCallback {
    void onSuccess(AckResponse response);
    void onFailure(long errorCode);
    void onNoNetwork();
    void onTimeout();
}

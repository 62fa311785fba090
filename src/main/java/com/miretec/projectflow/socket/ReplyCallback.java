/*
 * Outcome of a sendWithReply request: the server's ack or an error code.
 */
package com.miretec.projectflow.socket;

public interface ReplyCallback {
    void onSuccess(AckResponse response);
    void onFailure(long errorCode);
}

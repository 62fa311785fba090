/*
 * Runnable posted to the SocketClient handler when an ack carries a non-zero status; it calls
 * SocketClient.dispatchResult, which reports that status through SendCallback.onFailure on the
 * handler's thread.
 */
package com.miretec.projectflow.socket;

final class ResultTask implements Runnable {

    private final SendCallback callback;

    private final AckResponse result;

    private ResultTask(SendCallback callback, AckResponse result) {
        this.callback = callback;
        this.result = result;
    }

    public static Runnable create(SendCallback callback, AckResponse result) {
        return new ResultTask(callback, result);
    }

    @Override
    public void run() {
        SocketClient.dispatchResult(callback, result);
    }
}

/*
 * Runnable that SocketClient posts to its Handler to deliver a successful AckResponse to a
 * SendCallback on the handler's thread.
 */
package com.miretec.projectflow.socket;

class AckResultTask implements Runnable {

    final SocketClient client;

    final SendCallback callback;

    final AckResponse result;

    AckResultTask(SocketClient client, SendCallback callback, AckResponse result) {
        this.client = client;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }

}

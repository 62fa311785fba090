/*
 * Receiver that SocketClient notifies of connection changes, incoming 'msg' batches, 'event'
 * payloads, connect timeouts and status codes read from 'error' frames.
 */
package com.miretec.projectflow.socket;

import java.util.List;

import org.json.JSONObject;

public interface SocketCallback{
    void onDisconnected();

    void onConnected(int type);

    void onMessages(List<JSONObject> messages);

    void onEventReceived(JSONObject event);

    void onTimeout();

    void onStatus(int code);

    void onConnectError();
}

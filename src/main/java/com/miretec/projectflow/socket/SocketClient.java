/*
 * Manages one Socket.IO connection: connect builds a TLS context and a websocket-only URL, then
 * binds listener objects whose calls come back into this class and are relayed to a static
 * SocketCallback. Events written while the socket is down are queued in eventBuffer and sent in
 * order by onConnected. Outgoing 'msg' frames go out plain, with a ReplyCallback, or with a
 * SendCallback and a 10-second timeout whose outcome is posted through a Handler. getInstance
 * replaces the static callback on every call, and the send methods do nothing useful until connect
 * has created a socket.
 */
package com.miretec.projectflow.socket;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.support.log.Logger;
import com.miretec.support.net.HttpDnsManager;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.EngineIOException;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient {

    public static TrustManager[] trustManagers = {new SocketTrustManager()};

    /**
     * Built lazily from the first deviceId passed to connect or bufferEvent and reused after that,
     * so a later deviceId does not change it.
     */
    private JSONObject onlineEvent;

    private JSONObject offlineEvent;

    /**
     * Set in onConnected rather than in connect, so it keeps the previous type until the server
     * accepts the new connection.
     */
    private int connectType;

    private Socket socket;

    Gson gson = new Gson();

    /**
     * Static and replaced by every getInstance call; all listeners report to the callback passed
     * last, so it must be set before any socket event arrives.
     */
    static SocketCallback callback;

    boolean connecting = false;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the client;
     * timeout and ack result tasks run there.
     */
    private Handler handler = new Handler();

    /**
     * Reused by every onMessage call and cleared first, so the list handed to onMessages holds
     * only until the next 'msg' frame.
     */
    private List<JSONObject> messages = new ArrayList<>();

    /**
     * FIFO of events waiting for a connection; bufferOffline, bufferEvent and
     * switchToNormalConnect fill it and flushBuffer drains it.
     */
    private Queue<JSONObject> eventBuffer = new LinkedList<>();

    public boolean hasSocket() {
        return socket != null;
    }

    public static SocketClient getInstance(SocketCallback socketCallback) {
        callback = socketCallback;
        return SocketClientHolder.INSTANCE;
    }

    SocketClient() {
        try {
            offlineEvent = new JSONObject().put("type", "offline");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An old socket is disconnected here but keeps its listeners unless the caller ran clearSocket
     * first, as connectNormal and switchToNormalConnect do.
     */
    public void connect(String id, String token, String deviceId, int type) {
        if (onlineEvent == null)
            try {
                onlineEvent = new JSONObject().put("type", "online").put("device_id", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        if (socket != null) {
            socket.disconnect();
            Logger.error("zxc", "flow socket disconnect ");
        }

        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, //keyManagers
                    trustManagers, //trustManagers
                    new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }


        IO.setDefaultSSLContext(sslContext);
        HostnameVerifier hostnameVerifier = DefaultHostnameVerifier.getInstance();
        IO.setDefaultHostnameVerifier(hostnameVerifier);


        IO.Options option = new IO.Options();
        // forceNew asks Socket.IO for a new Manager instead of reusing one for the same URL, so
        // each connect call gets its own connection.
        option.forceNew = true;
        option.sslContext = sslContext;
        option.reconnectionAttempts = 36;
        // Type 2 turns reconnection off, so a dropped connection of that type stays down until
        // connect is called again.
        option.reconnection = (type != 2);
        option.transports  = new String[]{"websocket"};
        option.hostnameVerifier = hostnameVerifier;
        // Example: id 42, empty token, type 1, device d1 gives
        // serverUrl?im_uid=42&type=1&device_id=d1&version=3, which is then passed with
        // AppConfig.serverHost to HttpDnsManager.replaceHost.
        String connectUrl = HttpDnsManager.replaceHost(AppConfig.serverUrl + "?im_uid=" + id + (TextUtils.isEmpty(token) ? "" : "&im_token=" + token)
                + "&type=" + type
                + "&device_id=" + deviceId
                + "&version=" + 3, AppConfig.serverHost);
        // Every occurrence of the token text in the URL is replaced with *** before logging.
        Logger.info("url:" + (TextUtils.isEmpty(token) ? connectUrl : connectUrl.replace(token, "***")));
        try {
            socket = IO.socket(connectUrl, option);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Listeners are bound before socket.connect so the 'connect' event reaches onConnected
        // with this call's type.
        bindListeners(type);
        connecting = true;
        if (socket != null) {
            socket.connect();
        }
        Logger.error("zxc", "connect");
    }

    /**
     * The session is checked with the platform default verifier from HttpsURLConnection, with
     * AppConfig.serverHost as the expected name; the hostname argument is not read.
     */
    static boolean verifyHostname(String hostname, SSLSession session) {
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();

        // Verified against the configured server host instead of the connected host name
        return hv.verify(AppConfig.serverHost, session);
    }

    /**
     * True only when the last accepted connection used type 2 (switchToNormalConnect);
     * connectNormal uses type 1 and does not count.
     */
    public boolean isNormalConnect() {
        return connectType == 2;
    }

    public void connectNormal(String id, String token, String deviceId) {
        Logger.error("zxc", "connect normal");
        clearSocket();
        connect(id, token, deviceId, 1);
    }

    /**
     * Type 0 skips clearSocket, so a socket replaced here still delivers its events to this
     * client.
     */
    public void connectTemp(String id, String token, String deviceId) {
        Logger.error("zxc", "connect temp");
        connect(id, token, deviceId, 0);
    }

    public void switchToNormalConnect(String id, String token, String deviceId) {
        Logger.error("zxc", "switchToNormalConnect");
        clearSocket();
        if (socket != null) {
            socket.disconnect();
        }
        connect(id, token, deviceId, 2);
        // Queued after connect so flushBuffer sends it once the new socket reports 'connect'.
        eventBuffer.add(onlineEvent);
    }

    /**
     * Listeners are removed before disconnecting, so the resulting 'disconnect' never reaches
     * onDisconnect or the SocketCallback.
     */
    public void disconnect() {
        if (socket != null) {
            Logger.error("zxc", "disconnect");
            clearSocket();
            socket.disconnect();
        }
    }

    /**
     * Keeps listeners bound, so onDisconnect still runs, and openSocket can later reconnect the
     * same socket with its original connect type.
     */
    public void disconnectKeepListener() {
        if (socket != null) {
            Logger.warn("socket", "disconnectKeepListener");
            socket.disconnect();
        }
    }

    public void openSocket() {
        if (socket != null) {
            socket.connect();
        }
    }

    private void bindListeners(int type) {
        if (socket != null) {
            socket
                    .on("connect", ConnectListener.create(this, type))
                    .on("disconnect", DisconnectListener.create(this))
                    .on("connect_error", ConnectErrorListener.create(this))
                    .on("error", StatusListener.getInstance())
                    .on("connect_timeout", new ConnectTimeoutListener(this))
                    .on("event", EventListener.getInstance())
                    .on("msg", MessageListener.create(this))
                    .on("reconnect", ReconnectListener.getInstance())
                    .on("reconnecting", ReconnectingListener.getInstance())
                    .on("reconnect_error", ReconnectErrorListener.getInstance())
                    .on("reconnect_failed", ReconnectFailedListener.getInstance());
        }
    }

    /**
     * Buffered events are emitted before the type 1 follow-ups, which request unread direct and
     * group messages and, when no op token is set, server info.
     */
    void onConnected(int type, Object... args) {
        Logger.warn("zxc", "Socket Connected type:" + type);
        connectType = type;
        flushBuffer();
        if (type == 1) {
            fetchUnread();
            syncServerInfo();
        }
        callback.onConnected(type);
        connecting = false;
    }

    final void onDisconnect(Object... args) {
        Logger.error("zxc", "Socket disconnect login type : " + connectType);
        callback.onDisconnected();
        connecting = false;
    }

    /**
     * Expects at least one argument; the first is read only for logging.
     */
    final void onConnectError(Object... args) {
        if (args[0] instanceof EngineIOException) {
            Logger.error("zxc", "Socket connect error " + ((EngineIOException) args[0]).getMessage());
        }
        callback.onConnectError();
        connecting = false;
    }

    /**
     * A JSONObject argument such as {"status":5} calls onStatus(5); one without an int 'status' is
     * logged and skipped.
     */
    static void onStatus(Object... args) {
        for (Object object : args) {
            if (object instanceof JSONObject) {
                try {
                    callback.onStatus(((JSONObject) object).getInt("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (object instanceof EngineIOException) {
                Logger.error(((EngineIOException) object).getMessage());
            } else {
                Logger.error(object.toString());
            }
        }
    }

    /**
     * Arguments that are not JSONObjects are dropped.
     */
    static void onSocketEvent(Object... args) {
        Logger.info("zxc", "Socket event 'event'");
        for (Object dat : args) {
            if (dat instanceof JSONObject) {
                callback.onEventReceived((JSONObject) dat);
            }
        }
    }

    /**
     * A string that is not valid JSON is skipped, so onMessages can receive an empty list, e.g.
     * when the only argument is a bad string.
     */
    final void onMessage(Object... args) {
        if (messages == null) {
            messages = new ArrayList<>();
        } else if (messages.size() > 0) {
            messages.clear();
        }
        for (Object dat : args) {
            Logger.debug(dat.toString());
            if (dat instanceof JSONObject) {
                messages.add((JSONObject) dat);
            } else if (dat instanceof String) {
                try {
                    messages.add(new JSONObject((String) dat));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callback.onMessages(messages);
    }

    static void onReconnect(Object... args) {
        Logger.error("zxc", "Socket event reconnect");
    }

    static void onReconnecting(Object... args) {
        Logger.error("zxc", "Socket event reconnecting");
    }

    static void onReconnectError(Object... args) {
        Logger.error("zxc", "Socket event EVENT_RECONNECT_ERROR");
    }

    static void onReconnectFailed(Object... args) {
        Logger.error("zxc", "Socket event EVENT_RECONNECT_FAILED");
    }

    /**
     * off() with no arguments removes every listener on this socket; the connection itself stays
     * as it is.
     */
    public void clearSocket() {
        if (socket != null) {
            socket.off();
        }
    }

    /**
     * The 10000 ms timeout is posted before emitting; without a connected socket onFailure(0) is
     * reported at once on the caller's thread.
     */
    public void sendWithTimeout(final JSONObject msg, final SendCallback callback) {
        if (socket != null && socket.connected()) {
            Logger.error(msg.toString());
            Logger.debug(msg.toString());
            final Runnable timeoutTask = TimeoutTask.create(callback);
            handler.postDelayed(timeoutTask, 10000);
            socket.emit("msg", new Object[]{msg}, AckTimeoutListener.create(this, timeoutTask, callback));
        } else {
            if (callback != null) {
                callback.onFailure(0);
            }
        }
    }

    /**
     * Runs on the thread that delivers the ack; it cancels the pending timeout and posts the
     * outcome, status 0 via AckResultTask, any other status via ResultTask. If the timeout already
     * ran, the callback gets both onTimeout and this result.
     */
    void onAckResult(Runnable timeoutTask, SendCallback callback, Object... args) {
        for (Object data : args) {
            final AckResponse result = gson.fromJson(data.toString(), AckResponse.class);
            if (result.getStatus() == 0) {
                handler.removeCallbacks(timeoutTask);
                handler.post(new AckResultTask(this, callback, result));
            } else {
                // 失败
                handler.removeCallbacks(timeoutTask);
                handler.post(ResultTask.create(callback, result));
            }
        }
    }

    /**
     * Only ResultTask calls this, and only for non-zero statuses, so the status is always reported
     * through onFailure.
     */
    static void dispatchResult(SendCallback callback, AckResponse ackResponse) {
        callback.onFailure(ackResponse.getStatus());
    }

    /**
     * No timeout is set, so the callback hears nothing if the server never acks; a socket that is
     * not connected gives onFailure(0) right away.
     */
    public void sendWithCallback(final JSONObject msg, final ReplyCallback callback) {
        if (socket != null && socket.connected()) {
            Logger.debug(msg.toString());
            socket.emit("msg", new Object[]{msg}, new AckCallbackListener(this, callback));
        } else {
            if (callback != null) {
                callback.onFailure(0);
            }
        }
    }

    /**
     * Nothing is sent and nothing is reported while the socket is not connected.
     */
    public void send(final JSONObject msg) {
        if (socket != null && socket.connected()) {
            Logger.debug(msg.toString());
            socket.emit("msg", msg);
        }
    }

    /**
     * Emits on 'event' whether or not the socket is connected; the connection state is only
     * logged.
     */
    public void emit(JSONObject msg) {
        if (socket != null) {
            Logger.warn("zxc",socket.connected() + " event:" + msg.toString());
            socket.emit("event", msg);
        }
    }

    /**
     * Sent only when the app has no op token; onConnected calls this for type 1.
     */
    public void syncServerInfo() {
        if (socket != null && TextUtils.isEmpty(FlowApp.getInstance().getOpToken())) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "syncServerInfo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emit(msg);
        }
    }

    public void sendAck(Object... args) {
        if (socket != null) {
            Logger.warn("send ack");
            socket.emit("ack", args, NoopAckListener.getInstance());
        }
    }

    static void noop(Object... args) {
    }

    /**
     * Null or empty lists send nothing; otherwise Gson serializes a TypeIdsPayload of type 'msg'
     * with the ids and the JSON is sent as the ack argument.
     */
    public void sendMessages(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        sendAck(gson.toJson(new TypeIdsPayload("msg", ids)));
    }

    /**
     * Drops the event with a log line when there is no socket, queues it while disconnected, and
     * emits it when connected.
     */
    public void bufferOffline() {
        if (socket == null) {
            Logger.error("zxc", "offline2 socket is null");
        } else if (!socket.connected()) {
            eventBuffer.add(offlineEvent);
        } else {
            emit(offlineEvent);
        }
    }

    /**
     * Queues the online event when there is no socket or it is not connected, and emits it
     * otherwise; the branches differ only in their log lines.
     */
    public void bufferEvent(String id, String token, String deviceId) {
        if (onlineEvent == null)
            try {
                onlineEvent = new JSONObject().put("type", "online").put("device_id", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        if (socket == null) {
            Logger.error("zxc", "eventbuffer 0");
            eventBuffer.add(onlineEvent);
        } else if (isNormalConnect()) {
            Logger.error("zxc", "eventbuffer 1");
            if (socket.connected()) {
                emit(onlineEvent);
            } else {
                eventBuffer.add(onlineEvent);
            }
        } else {
            if (!socket.connected()) {
                Logger.error("zxc", "eventbuffer 2");
                eventBuffer.add(onlineEvent);
            } else {
                if (socket.connected()) {
                    Logger.error("zxc", "eventbuffer 3");
                    emit(onlineEvent);
                } else {
                    Logger.error("zxc", "eventbuffer 4");
                }
            }
        }
    }

    public void clearBuffer() {
        if (eventBuffer != null && eventBuffer.size() > 0) {
            eventBuffer.clear();
        }
    }

    /**
     * Polls until empty, emitting in insertion order, so an offline event queued before an online
     * one is sent first.
     */
    private void flushBuffer() {
        Logger.error("zxc", "sendEventBuffer");
        for (; ; ) {
            JSONObject event = eventBuffer.poll();
            if (event == null) {
                break;
            }
            emit(event);
        }
        eventBuffer.clear();
    }

    public boolean isSocketConnected() {
        return socket != null && socket.connected();
    }

    public void fetchUnread() {
        fetchUnreadMsg();
        fetchUnreadGroupMsg();
    }

    public void fetchUnreadMsg() {
        try {
            emit(new JSONObject().put("type", "getUnreadMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchUnreadGroupMsg() {
        try {
            emit(new JSONObject().put("type", "getUnreadGroupMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

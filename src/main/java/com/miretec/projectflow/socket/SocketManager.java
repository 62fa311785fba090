/*
 * Connects the app to the chat socket and turns socket callbacks into app events and stored
 * messages. It implements SocketCallback, and SocketClient reports connect, disconnect, timeout,
 * status and message-batch events back to it. Connection changes become EventBus posts, and a
 * status of 5 or a foreign device_id leads to logout. Each incoming batch is acked, parsed, sorted
 * and de-duplicated by msg_id. Each kept message goes to ChatMessageHandler, and profiles are then
 * requested for senders and groups not yet stored locally. initConnect must run first, because it
 * creates the message handler and loads the device id, user id and token that later calls reuse.
 */
package com.miretec.projectflow.socket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.activity.LogoutActivity;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.chat.handler.ChatMessageHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.socket.eventbus.ConnectErrorEvent;
import com.miretec.projectflow.socket.eventbus.ConnectEvent;
import com.miretec.projectflow.socket.eventbus.ConnectTimeoutEvent;
import com.miretec.projectflow.socket.eventbus.ConnectingEvent;
import com.miretec.projectflow.socket.eventbus.DisconnectEvent;
import com.miretec.projectflow.socket.eventbus.LogoutEvent;
import com.miretec.projectflow.utils.DeviceIdUtils;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.ActivityStack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager implements SocketCallback {
    /**
     * Created with this object as its callback, so the client's connection and message events
     * arrive at the on* methods below.
     */
    private SocketClient socketClient;

    /**
     * Kept so it can still be given to the message handler when setUiListener is called before
     * initConnect creates that handler.
     */
    private CardDispatcher uiListener;

    private ChatMessageHandler messageHandler;

    private String deviceId;
    private String userId;
    private String imToken;

    private EventBus eventBus;
    /**
     * When true, a dropped normal connection only posts DisconnectEvent instead of reconnecting.
     */
    private boolean manualDisconnect;

    private Gson gson;

    /**
     * Guards initConnect so that repeated calls open no second connection until setStarted(false)
     * resets it.
     */
    private boolean started = false;

    /**
     * Static, so it is shared across instances; holds recent message ids to skip duplicates, and
     * contains scans it linearly.
     */
    private static List<String> recentMsgIds = new ArrayList<>();
    private FlowPrefs prefs;

    SocketManager() {
        eventBus = EventBus.getDefault();
        socketClient = SocketClient.getInstance(this);
        gson = new Gson();
        prefs = FlowPrefs.getInstance();
    }

    public static SocketManager getInstance() {
        return SocketHolder.manager;
    }

    /**
     * 实时消息的回调监听器
     */
    public void setUiListener(CardDispatcher listener) {
        this.uiListener = listener;
        if (null != this.messageHandler) {
            this.messageHandler.setWidgetManager(this.uiListener);
        } else {
            Logger.error("parser is null");
        }
    }

    /**
     * 初始连接
     */
    public void initConnect() {
        if (!started) {
            manualDisconnect = false;

            if (messageHandler == null) {
                Logger.error("zxc","initConnect");
                messageHandler = new ChatMessageHandler();
            }

            if (uiListener != null) {
                Logger.error("zxc","initConnect11111");
                messageHandler.setWidgetManager(uiListener);
            }

            // Uses the stored device_id, falling back to the device name when it is empty.
            deviceId = prefs.getString("device_id");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UiUtils.getDeviceInfo().getName();
            }

            userId = prefs.getImUid();
            imToken = prefs.getString("im_token");
            // Only the empty string counts as missing, and both the token and the user id must be
            // present for a normal connection.
            boolean isNormal = !"".equals(imToken) && !"".equals(userId);
            //判断是否登录
            eventBus.post(new ConnectingEvent());

            if (isNormal) {
                socketClient.connectNormal(userId, imToken, deviceId);
            } else {
                String tempUid = prefs.getString("temp_uid");

                if (TextUtils.isEmpty(tempUid)) {
                    /**
                     * 登录前，未拿到uid，生成一个6位整数（100000-999999）
                     */
                    tempUid = (int) ((Math.random() * 9 + 1) * 100000) + DeviceIdUtils.toSuffix(deviceId);
                    prefs.putString2("temp_uid", tempUid);
                }
                // A temporary connection is made with an empty token.
                socketClient.connectTemp(tempUid, "", deviceId);
            }

            started = true;
        }
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * 更新im用户
     */
    public void login(String uid, String token) {
        this.imToken = token;
        this.userId = uid;

        socketClient.switchToNormalConnect(uid, token, this.deviceId);
    }

    /**
     * 重连
     */
    public void reconnect() {
        // Reuses the credentials last stored by initConnect or login.
        socketClient.bufferEvent(userId, imToken, deviceId);
    }

    /**
     * 连接状态
     */
    public boolean isConnected() {
        return socketClient.isSocketConnected();
    }

    /**
     * 断链
     */
    public void disconnect() {
        socketClient.bufferOffline();
    }

    /**
     * 发送消息
     */
    public void sendMessage(ChatMessageBuilder builder) {
        socketClient.send(builder.toJson());
    }

    /**
     * 发送消息带回调
     */
    public void sendMessageWithAck(ChatMessageBuilder builder, SendCallback callback) {
        socketClient.sendWithTimeout(builder.toJson(), callback);
    }

    /**
     * 发送JSON对象带回调
     */
    public void sendJsonWithAck(JSONObject object, SendCallback callback) {
        socketClient.sendWithTimeout(object, callback);
    }

    /**
     * 发送消息带服务器返回消息监听器
     */
    public void sendMessageWithListener(ChatMessageBuilder builder, ReplyCallback callback) {
        socketClient.sendWithCallback(builder.toJson(), callback);
    }

    /**
     * 关闭整个socket
     */
    public void stop() {
        if (socketClient.hasSocket()) {
            socketClient.disconnect();
        }
    }

    public void close() {
        socketClient.disconnectKeepListener();
    }

    /**
     * In normal mode, connects again with the stored credentials; otherwise it only calls
     * openSocket.
     */
    public void connect2() {
        Logger.error("zxc","connect()");
        if (socketClient.isNormalConnect()) {
            socketClient.connectNormal(userId, imToken, deviceId);
        } else {
            socketClient.openSocket();
        }
    }

    @Override
    public void onConnected(int connectState) {
        // loginRequired is true only for state 2; the raw state is passed through as type.
        eventBus.post(new ConnectEvent(connectState == 2, connectState));
    }

    public void setManualDisconnect(boolean manualDisconnect) {
        this.manualDisconnect = manualDisconnect;
    }

    @Override
    public void onDisconnected() {
        // Auto-reconnects only a normal connection that was not marked as a manual disconnect;
        // temporary connections always just post DisconnectEvent.
        if (socketClient.isNormalConnect()) {
            if (!manualDisconnect) {
                Logger.warn("connectAsNormal");
                socketClient.connectNormal(userId, imToken, deviceId);
            } else {
                eventBus.post(new DisconnectEvent());
            }
        } else {
            eventBus.post(new DisconnectEvent());
        }
    }

    @Override
    public void onTimeout() {
        eventBus.post(new ConnectTimeoutEvent());
    }

    @Override
    public void onConnectError() {
        eventBus.post(new ConnectErrorEvent());
    }

    @Override
    public void onEventReceived(JSONObject object) {
        Logger.error("logout" + object.toString());

        // optString returns an empty string when device_id is absent, so a missing id also differs
        // and triggers logout; this.deviceId must be non-null, as set by initConnect.
        String deviceId = object.optString("device_id");
        if (!this.deviceId.equals(deviceId)) {
            logout();
        }
    }

    /**
     * Stops the socket before posting LogoutEvent and opening LogoutActivity on the top activity.
     */
    private void logout() {
        stop();
        eventBus.post(new LogoutEvent());
        LogoutActivity.start(ActivityStack.top(), false);
    }

    @Override
    public void onStatus(int statusCode) {
        switch (statusCode) {
            // device id does not match
            case 5:
                Logger.error("logout DEVICE_ID_NOT_MATCH");
                logout();
                break;
        }
    }

    @Override
    public void onMessages(List<JSONObject> jsonMessages) {
        // Acks every id in the batch before de-duplication, so repeated messages are acked as
        // well.
        ackReceivedIds(jsonMessages);

        Set<String> friends = new HashSet<>();
        Set<String> groups = new HashSet<>();
        // One DAO serves the whole batch and is closed after the missing-profile requests.
        GroupMemberDao groupMemberDao = new GroupMemberDao();

        List<TimedResponse> timedResponses = parseMessages(jsonMessages);
        for (TimedResponse timedResponse : timedResponses) {
            ServerResponseJson serverResponseJson = timedResponse.response;
            JSONObject jsonObject = timedResponse.json;

            String messageId = serverResponseJson.getMsg_id();
            // Skips messages with no id or an id already seen; the id is remembered before
            // handling, so a message is processed once per dedupe window.
            if (TextUtils.isEmpty(messageId) || recentMsgIds.contains(messageId)) continue;
            rememberMsgId(messageId);

            //是否是单聊
            boolean isPrivateChat = TextUtils.isEmpty(serverResponseJson.getTarget_type()) || "user".equals(serverResponseJson.getTarget_type());

            boolean isNewGroup = false;
            String from = serverResponseJson.from;
            if (isPrivateChat) {
                // Messages from Eva_AI never add to the friend lookups.
                if (!"Eva_AI".equals(from)) {
                    friends.add(from);
                }
            } else {
                String to = serverResponseJson.to;
                // A group message without a "to" is dropped and never handed to the handler.
                if (TextUtils.isEmpty(to)) continue;
                groups.add(to);

                if (!"Eva_AI".equals(from)) {
                    //只有拉过群组资料的群才补拉群成员资料
                    GroupDao groupDao = new GroupDao();
                    boolean isGroupExists = groupDao.isGroupExists(to);
                    if (isGroupExists) {
                        //Determine whether the current member exists by member's im_uid
                        isNewGroup = !groupMemberDao.isMember(to, from);

                        if (isNewGroup) {
                            requestGroupMemberInfo(from, to);
                        }
                    }
                    groupDao.close();
                }
            }

            messageHandler.handleMessage(serverResponseJson, jsonObject, isNewGroup);
        }

        // After the loop, at most one friend request and one group request are sent for the whole
        // batch.
        fetchMissingFriends(friends);
        fetchMissingGroups(groups);
        groupMemberDao.close();
    }

    private void requestGroupMemberInfo(String from, String groupId) {
        ChatMessageBuilder builder = ChatMessageBuilder.getSession();
        JSONObject object = new JSONObject();
        try {
            object.put("uid", from);
            object.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.setOperation("request:getMyselfInGroup", "serverOpt.getGroupMemberInfo", object);
        builder.send();
    }

    private void rememberMsgId(String messageId) {
        // Worked example: the list grows to 3001 entries, and the next call clears it and adds
        // one, so the dedupe window resets.
        if (recentMsgIds.size() > 3000) {
            recentMsgIds.clear();
        }
        recentMsgIds.add(messageId);
    }

    /**
     * Drops Eva_AI and every uid whose flag is already set in the store, requests the rest, then
     * calls clearMessages on the store.
     */
    private void fetchMissingFriends(Set<String> friends) {
        if (friends.size() == 0) return;

        FlowMessageStore messageStore = new UserContactDao();
        Iterator<String> iterator = friends.iterator();
        while (iterator.hasNext()) {
            String friendUid = iterator.next();
            if ("Eva_AI".equals(friendUid)) {
                iterator.remove();
            } else if (messageStore.isMessageFlagSet(friendUid)) {
                iterator.remove();
            }
        }
        requestFriendsInfo(friends);
        messageStore.clearMessages();
    }

    private void fetchMissingGroups(Set<String> groups) {
        // Keeps only groups not yet stored locally; requestGroupProfiles sends nothing when none
        // remain.
        if (groups.size() > 0) {
            GroupDao groupDao = new GroupDao();
            Iterator<String> iterator = groups.iterator();

            while (iterator.hasNext()) {
                String groupId = iterator.next();
                //是否已经进群
                boolean isExists = groupDao.isGroupExists(groupId);
                if (isExists) {
                    iterator.remove();
                }
            }

            requestGroupProfiles(groups);
            groupDao.close();
        }
    }

    private void ackReceivedIds(List<JSONObject> jsonMessages) {
        // A null or empty batch sends no ack; entries without msg_id are left out of the ack list.
        if (jsonMessages == null || jsonMessages.size() == 0) return;

        List<String> receivedIds = new ArrayList<>();
        for (JSONObject message : jsonMessages) {
            String msgId = message.optString("msg_id");
            if (TextUtils.isEmpty(msgId)) continue;
            receivedIds.add(msgId);
        }
        Logger.error("receivedIds : " + TextUtils.join(",", receivedIds));
        socketClient.sendMessages(receivedIds);
    }

    /**
     * 解析消息并排序
     */
    private List<TimedResponse> parseMessages(List<JSONObject> jsonMessages) {
        List<TimedResponse> responses = new ArrayList<>();

        for (JSONObject jsonObject : jsonMessages) {
            try {
                //带captureLink的文本消息按视频处理
                if (jsonObject.getJSONObject("content").getString("type").equals("txt")) {
                    if (jsonObject.getJSONObject("content").getJSONObject("msg").getString("captureLink") != null) {
                        jsonObject.getJSONObject("content").remove("type");
                        jsonObject.getJSONObject("content").put("type", "video");
                    }
                }
            } catch (Exception e) {
            }
            // Parsed after the rewrite so that ServerResponseJson sees the changed type.
            ServerResponseJson response = gson.fromJson(jsonObject.toString(), ServerResponseJson.class);
            responses.add(new TimedResponse(this, response, jsonObject));
        }

        // Orders the batch with TimedResponse's compareTo before handling.
        if (responses.size() > 0) Collections.sort(responses);

        return responses;
    }


    /**
     * 根据uid获取好友属性
     */
    private void requestFriendsInfo(Set<String> friends) {
        if (friends.size() > 0) {
            ChatMessageBuilder builder = ChatMessageBuilder.getSession();
            JSONObject object = new JSONObject();
            try {
                // Sends all uids in one request as the im_uids array.
                object.put("im_uids", new JSONArray(friends));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setOperation("request:getFriendsInfo", "serverOpt.friendInfo", object);
            builder.send();
        }
    }

    /**
     * 根据组id获取群的属性
     */
    private void requestGroupProfiles(Set<String> groups) {
        if (groups.size() != 0) {
            ChatMessageBuilder builder = ChatMessageBuilder.getSession();
            JSONObject object = new JSONObject();
            try {
                // The group_id key holds an array of ids, not a single id.
                object.put("group_id", new JSONArray(groups));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setOperation("request:getGroupProfileMem", "serverOpt.getGroupProfileMem", object);
            builder.send();
        }
    }

    public void resume() {
        // resume and pause only delegate to fetchUnread and clearBuffer on the client.
        socketClient.fetchUnread();
    }

    public void pause() {
        socketClient.clearBuffer();
    }
}

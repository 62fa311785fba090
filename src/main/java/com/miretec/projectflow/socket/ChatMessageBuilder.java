/*
 * Builds the JSON envelope the socket layer sends and keeps a local copy of each outgoing chat
 * message. Four static singletons are reused and partly reset on every get: a logged-in and a
 * guest session both address Eva_AI, while the chat and group sessions retarget to the id passed
 * in. Callers fill payload or content, operation, response or iFlyJson, then call send,
 * sendOrQueue or sendWithReply; when pendingContent is set, a local record with status 2 is
 * written first and a status callback later sets it to 1 or 0. Because callers share one instance,
 * building and sending must finish before the next get call resets it.
 */
package com.miretec.projectflow.socket;

import android.text.TextUtils;

import com.zalbenex.emoticon.data.Emoticon;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装要发送给服务器的消息JSON
 */
public class ChatMessageBuilder {

    // 单例， 避免重复创建ChatMessageBuilder
    private static ChatMessageBuilder loggedInSession; // 用于登录用户（业务相关）
    private static ChatMessageBuilder fallbackSession; // 用于未登录用户（无业务）
    private static ChatMessageBuilder chatSession; // 用于个人聊天的消息
    private static ChatMessageBuilder groupSession; // 用于群聊的消息

    private static String lastChatTarget; // 记录上一次临时影响发送的对象，避免多次重新分配builder
    private static String lastGroupTarget;

    /**
     * Sender id, set from the IM uid or temp uid only when the singleton is created, so a changed
     * uid takes effect only after resetSessions drops the instance.
     */
    public String from;
    public String to;
    public String targetType; // user | group
    private String chatWith;
    private String serviceTag;
    /**
     * Chat body set by setPayload, setTextContent and the other payload setters; toJson does not
     * write it, and only its string copy in pendingContent is saved locally.
     */
    public JSONObject payload;
    /**
     * Message body that toJson places in the envelope under content, set by the setContent
     * methods.
     */
    public JSONObject content;
    private JSONObject operation;
    private JSONObject response;
    private JSONObject iFlyJson;

    /**
     * A non-null value selects the record-then-ack path in every send method.
     */
    public String pendingContent; // 等待(有回执事件)发送的聊天内容

    /**
     * Private, so instances come only from the static getters; targetType is fixed here, which is
     * why user chats and group chats use separate singletons.
     */
    private ChatMessageBuilder(String from, String to, boolean isUser) {
        this.from = from;
        this.to = to;
        this.targetType = isUser ? "user" : "group";
    }

    /**
     * for business
     * @return
     */
    public static ChatMessageBuilder getLoggedInSession() {
        // Created lazily once; every later call clears iFlyJson, content, operation, response,
        // chatWith and serviceTag but keeps payload and pendingContent.
        if (loggedInSession == null) {
            loggedInSession = new ChatMessageBuilder(FlowPrefs.getInstance().getImUid(), "Eva_AI", true);
        }
        if (loggedInSession.iFlyJson != null) {
            loggedInSession.iFlyJson = null;
        }
        if (loggedInSession.content != null) {
            loggedInSession.content = null;
        }
        if (loggedInSession.operation != null) {
            loggedInSession.operation = null;
        }
        if (loggedInSession.response != null) {
            loggedInSession.response = null;
        }
        if (loggedInSession.chatWith != null) {
            loggedInSession.chatWith = null;
        }
        if (loggedInSession.serviceTag != null) {
            loggedInSession.serviceTag = null;
        }
        return loggedInSession;
    }

    /**
     * 根据是否登录的状态决定session的类型
     * 支持的状态： loggedInSession | fallbackSession(用于未登录用户发送消息到 Eva_AI)
     * @return 该session对应的消息build消息的实例
     */
    public static ChatMessageBuilder getSession() {
        // Logged in gives the builder whose sender is the IM uid, otherwise the one whose sender
        // is the temp uid; both send to Eva_AI.
        return FlowPrefs.getInstance().isLoggedIn() ? getLoggedInSession() : getFallbackSession();
    }

    /**
     * Drops all four singletons so the next get builds fresh ones and reads the current uid again;
     * each fresh chat or group builder also resets its last-target record on creation.
     */
    public static void resetSessions() {
        loggedInSession = null;
        fallbackSession = null;
        chatSession = null;
        groupSession = null;
    }

    /*用于未登录用户*/
    public static ChatMessageBuilder getFallbackSession() {
        if (fallbackSession == null) {
            // Uses the temp uid as sender and is cleared the same way as the logged-in session.
            fallbackSession = new ChatMessageBuilder(FlowPrefs.getInstance().getTempUid(), "Eva_AI", true);
        }
        if (fallbackSession.iFlyJson != null) {
            fallbackSession.iFlyJson = null;
        }
        if (fallbackSession.content != null) {
            fallbackSession.content = null;
        }
        if (fallbackSession.operation != null) {
            fallbackSession.operation = null;
        }
        if (fallbackSession.response != null) {
            fallbackSession.response = null;
        }
        if (fallbackSession.chatWith != null) {
            fallbackSession.chatWith = null;
        }
        if (fallbackSession.serviceTag != null) {
            fallbackSession.serviceTag = null;
        }
        return fallbackSession;
    }

    public static ChatMessageBuilder getChatSession(String to) {
        // A null or empty target returns null, so callers of this method and of getSessionFor must
        // check the result.
        if (TextUtils.isEmpty(to)) {
            Logger.error("to is null");
            return null;
        }

        if (chatSession == null) {
            chatSession = new ChatMessageBuilder(FlowPrefs.getInstance().getImUid(), to, true);
            lastChatTarget = to;
        }
        // Retargets only when the id differs from the previous call: calls for a, a, then b create
        // once, keep a, then switch to b.
        if (!to.equals(lastChatTarget)) {
            chatSession.setTo(to);
            lastChatTarget = to;
        }
        // Only content, payload and pendingContent are cleared; operation, response, chatWith,
        // serviceTag and iFlyJson from an earlier use stay on the shared instance.
        chatSession.content = null;
        chatSession.payload = null;
        chatSession.pendingContent = null;
        return chatSession;
    }

    /**
     * 分清群聊单聊
     *
     * @param to
     * @return
     */
    public static ChatMessageBuilder getSessionFor(String to,boolean isSingleChat) {

        // true gives the user-type chat session, false the group session; both return null for an
        // empty id.
        if (isSingleChat) {
            return getChatSession(to);
        }else {
            return getGroupSession(to);
        }
    }

    /**
     * The argument is stored as the recipient to, while the sender stays the IM uid; reset and
     * retargeting follow getChatSession.
     */
    public static ChatMessageBuilder getGroupSession(String from) {
        if (TextUtils.isEmpty(from)) {
            Logger.error("to is null");
            return null;
        }

        if (groupSession == null) {
            groupSession = new ChatMessageBuilder(FlowPrefs.getInstance().getImUid(), from, false);
            lastGroupTarget = from;
        }
        if (!from.equals(lastGroupTarget)) {
            groupSession.setTo(from);
            lastGroupTarget = from;
        }
        groupSession.payload = null;
        groupSession.pendingContent = null;
        groupSession.content = null;
        return groupSession;
    }

    /**
     * 保存本地信息
     *
     * @param avatarUrl
     * @param name
     * @param msg
     * @return 返回群组ID
     */
    public static String saveTextMessage(String avatarUrl, String name,
                                         String msg, String uid) {
        // Uses the same type txt and msg shape as setTextContent; if put throws, the partly filled
        // object is still saved.
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("type", "txt");
            jsonobj.put("msg", msg);
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        return saveLocalMessage(avatarUrl,name,jsonobj,uid);
    }

    /**
     *
     * @param avatarUrl
     * @param name
     * @param jsonobj
     * @return 返回群组ID
     */
    public static String saveLocalMessage(String avatarUrl, String name,
                                         JSONObject jsonobj,String uid) {
        Logger.error("ShortVideoTool", "saveLocalMsg2");
        // Writes one GroupConfig as a local record: a fresh UUID as its name, both times set to
        // now, the body JSON in rules, the uid in announcement and maxMembers 2, the status value
        // saveLocalRecord uses for a message awaiting its ack. The UUID is returned so later calls
        // can address the record.
        ChatStore store = new MessageDao();

        String name2 = UUID.randomUUID().toString();

        GroupConfig groupConfig = new GroupConfig();
        groupConfig.setName(name2);

        long currentTimeMillis = System.currentTimeMillis();
        groupConfig.setUpdateTime(currentTimeMillis);
        groupConfig.setAvatar(avatarUrl);
        groupConfig.setDescription(name);
        groupConfig.setVerified(true);
        groupConfig.setLevel(1);
        groupConfig.setCreateTime(currentTimeMillis);
        groupConfig.setMaxMembers(2);
        groupConfig.setRules(jsonobj.toString());
        groupConfig.setAdminCount(1);
        groupConfig.setAnnouncement(uid);
        store.removeFriend(groupConfig);
        store.clearMessages();
        return name2;
    }

    /**
     * 保存消息到消息列表
     * @param store
     * @param avatarUrl 保存头像
     * @param name 名字
     * @param from 消息发送的内容
     * @param uid 发送人id
     * @return  返回群组ID
     */
    public static String saveMessageRecord(ChatStore store,String avatarUrl,String name,String from,String uid){
        //保存本地信息为空，新建本地数据
        String name2 = null;
        // Without a store, the from string is parsed as JSON and saved through saveLocalMessage
        // with a new MessageDao; if it is not valid JSON nothing is saved and null is returned.
        if (store==null) {
            JSONObject jsonobj;
            try {
                jsonobj = new JSONObject(from);
                name2 = saveLocalMessage(avatarUrl,name,jsonobj,uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            // With a store, the same fields are written through the given store and from is kept
            // as the raw string without parsing.
            name2 = UUID.randomUUID().toString();

            GroupConfig groupConfig = new GroupConfig();
            groupConfig.setName(name2);

            long currentTimeMillis = System.currentTimeMillis();
            groupConfig.setUpdateTime(currentTimeMillis);
            groupConfig.setAvatar(avatarUrl);
            groupConfig.setDescription(name);
            groupConfig.setVerified(true);
            groupConfig.setLevel(1);
            groupConfig.setCreateTime(currentTimeMillis);
            groupConfig.setMaxMembers(2);
            groupConfig.setRules(from);
            groupConfig.setAdminCount(1);
            groupConfig.setAnnouncement(uid);
            store.removeFriend(groupConfig);
            Logger.error("ShortVideoTool", "saveLocalMsg" + name2);

        }

        return name2;
    }

    /**
     * Changes only the recipient; from and targetType stay as created.
     */
    private void setTo(String to) {
        this.to = to;
    }

    /**
     * Saves the current message before it goes out: avatar holds the sender, description the
     * recipient, rules the pendingContent string, announcement the target type and maxMembers the
     * status (2 before sending, 0 when kept while offline). It then clears payload and
     * pendingContent and returns the record's UUID for the status callbacks.
     */
    private String saveLocalRecord(int status) {
        ChatStore store = new MessageDao();

        String name = UUID.randomUUID().toString();

        GroupConfig groupConfig = new GroupConfig();
        groupConfig.setName(name);
        groupConfig.setAvatar(from);

        long currentTimeMillis = System.currentTimeMillis();
        groupConfig.setUpdateTime(currentTimeMillis);
        groupConfig.setDescription(to);
        groupConfig.setVerified(true);
        groupConfig.setLevel(1);
        groupConfig.setCreateTime(currentTimeMillis);
        groupConfig.setRules(pendingContent);
        groupConfig.setAdminCount(1);
        groupConfig.setAnnouncement(targetType);
        groupConfig.setMaxMembers(status);
        store.removeFriend(groupConfig);
        store.clearMessages();

        payload = null;
        pendingContent = null;

        return name;
    }

    /**
     * Offline, the message is kept locally with status 0 only if it has content. Online with
     * content, it is stored with status 2 and sent with an ack handled by MessageStatusCallback;
     * without content, such as an operation-only envelope, it is sent without an ack.
     */
    public void send() {
        if (!UiUtils.isNetworkAvailable(FlowApp.getInstance())) {
            saveIfNeeded(pendingContent != null);
        } else if (pendingContent != null) {
            String name = saveLocalRecord(2);
            SocketManager.getInstance().sendMessageWithAck(this,
                    new MessageStatusCallback(this, name));
            pendingContent = null;
        } else {
            SocketManager.getInstance().sendMessage(this);
        }
    }

    /**
     * false means nothing is kept while offline.
     */
    private void saveIfNeeded(boolean shouldRemember) {
        if (shouldRemember) {
            saveLocalRecord(0);
        }
    }

    /**
     * 发送一个带回执的消息，
     * 回执事件到来时根据不同的状态保存不同的聊天消息
     * 回执事件可以可以设置 （成功，失败，超时，无网络）监听
     * 回执事件同SendCallback必须同时使用
     */
    public void send(SendCallback callback) {
        // Never queues, so while offline nothing is stored and only the callback's onNoNetwork
        // fires.
        sendOrQueue(callback, false);
    }


    /**
     * shouldQueue only matters offline: true saves a status-0 record even when pendingContent is
     * null, in which case rules holds null.
     */
    public void sendOrQueue(SendCallback callback, boolean shouldQueue) {
        if (!UiUtils.isNetworkAvailable(FlowApp.getInstance())) {
            saveIfNeeded(shouldQueue);
            if (callback != null) {
                callback.onNoNetwork();
            }
        } else if (pendingContent != null) {
            // CallbackSendStatus updates the stored record before forwarding each outcome to the
            // caller's callback.
            String name = saveLocalRecord(2);
            SocketManager.getInstance().sendMessageWithAck(this,
                    new CallbackSendStatus(this, name, callback));
            pendingContent = null;
        } else {
            SocketManager.getInstance().sendMessageWithAck(this, callback);
        }
    }

    /**
     * 发送一个需要异步返回的消息，
     * 消息发出之后立即返回
     */
    public void sendWithReply(ReplyCallback listener) {
        // No network check is made here. With content, the ack goes through ListenerSendStatus,
        // which updates the record and then informs the listener; otherwise the listener is passed
        // to sendMessageWithListener.
        if (pendingContent != null) {
            String name = saveLocalRecord(2);
            SocketManager.getInstance().sendMessageWithAck(this,
                    new ListenerSendStatus(this, name, listener));
            pendingContent = null;
        } else {
            SocketManager.getInstance().sendMessageWithListener(this, listener);
        }
    }

    /**
     * payload must not be null, since toString is called on it; its string form becomes
     * pendingContent and so selects the record-then-ack path.
     */
    public void setPayload(JSONObject payload) {
        this.payload = payload;
        pendingContent = payload.toString();
    }

    /**
     * Example: msg hi gives a payload with type txt and msg hi, and the same text in
     * pendingContent.
     */
    public void setTextContent(String msg) {
        payload = new JSONObject();
        try {
            payload.put("type", "txt");
            payload.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingContent = payload.toString();
    }

    /**
     * A null or empty mention set falls back to plain text; otherwise the ids are added as an at
     * array.
     */
    public void setTextWithMentions(String msg, Set<String> at) {
        if (at == null || at.size() == 0) {
            setTextContent(msg);
            return;
        }
        payload = new JSONObject();
        try {
            payload.put("type", "txt");
            payload.put("msg", msg);
            payload.put("at", new JSONArray(at));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingContent = payload.toString();
    }


    /**
     * Audio is sent as type audio with a nested msg object holding the duration in seconds as time
     * and the path as data.
     */
    public void setAudioPayload(String path, int seconds) {
        payload = new JSONObject();
        try {
            payload.put("type", "audio");
            JSONObject msg = new JSONObject();
            msg.put("time", seconds);
            msg.put("data", path);
            payload.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingContent = payload.toString();
    }

    /**
     * Emoticons are sent as type img, with the emoticon's tag as link, its key as emojiId and
     * special set to emoji.
     */
    public void setEmoticonPayload(Emoticon emoticon) {
        payload = new JSONObject();
        JSONObject msg = new JSONObject();
        try {
            payload.put("type", "img");
            msg.put("link", emoticon.getTag());
            msg.put("emojiId", emoticon.getKey());
            msg.put("special", "emoji");
            payload.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingContent = payload.toString();
    }

    public void setChatWith(String chatWith) {
        this.chatWith = chatWith;
    }

    /**
     * A null msg is only logged; org.json's put with a null value removes the key, so msg is then
     * absent from content.
     */
    public void setContentText(String msg) {
        content = new JSONObject();
        try {
            if (msg == null) {
                Logger.warn("msg is null");
            }
            content.put("type", "txt");
            content.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setContentTextWithMentions(String msg, Set<String> at) {
        if (at == null || at.size() == 0) {
            setContentText(msg);
            return;
        }
        content = new JSONObject();
        try {
            if (msg == null) {
                Logger.warn("msg is null");
            }
            content.put("type", "txt");
            content.put("msg", msg);
            content.put("at", new JSONArray(at));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setContentEmoticon(Emoticon emoticon) {
        content = new JSONObject();
        try {
            if (emoticon.getTag() == null) {
                Logger.warn("link is null");
            }
            content.put("type", "img");
            JSONObject msg = new JSONObject();
            msg.put("link", emoticon.getTag());
            msg.put("emojiId", emoticon.getKey());
            msg.put("special", "emoji");
            content.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * putOpt skips null values, so a missing duration or data leaves that key out; time is kept as
     * a string here, unlike the int in setAudioPayload.
     */
    public void setContentAudio(String duration, String msgData) {
        content = new JSONObject();
        try {
            if (msgData == null) {
                Logger.warn("data is null");
            }
            content.put("type", "audio");
            JSONObject msg = new JSONObject();
            msg.putOpt("time", duration); // 没有的话，就不填
            msg.putOpt("data", msgData);
            content.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored and the previous content stays; otherwise stripLocalFields is called with
     * the passed object, which is then stored as content.
     */
    public void setContent(JSONObject content) {
        if (content != null) {
            MessageUtils.stripLocalFields(content);
            this.content = content;
        }
    }

    public void setIFlyJson(JSONObject iFlyJson) {
        this.iFlyJson = iFlyJson;
    }

    /**
     * Empty type or requestId and null info are only logged, never rejected; a null info leaves
     * the info key out because put with null removes it. This setter is synchronized on the
     * builder, unlike the others.
     */
    public synchronized void setOperation(String type, String requestId, JSONObject info) {
        if (TextUtils.isEmpty(type)) {
            Logger.warn("type is empty");
        }
        if (info == null) {
            Logger.warn("info is null");
        }
        if (TextUtils.isEmpty(requestId)) {
            Logger.warn("requestID is empty");
        }
        operation = new JSONObject();
        try {
            operation.put("service", type);
            operation.put("requestID", requestId);
            operation.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPendingContent(String content) {
        pendingContent = content;
    }

    /**
     * Same service, requestID and info shape as setOperation, but stored under response.
     */
    public void setResponse(String type, String requestId, JSONObject info) {
        if (TextUtils.isEmpty(type)) {
            Logger.warn("type is empty");
        }
        if (info == null) {
            Logger.warn("info is null");
        }
        if (TextUtils.isEmpty(requestId)) {
            Logger.warn("requestID is empty");
        }
        response = new JSONObject();
        try {
            response.put("service", type);
            response.put("requestID", requestId);
            response.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把对象的状态转换成JSON
     */
    public JSONObject toJson() {
        // Writes from, to and target_type, then tags only when chatWith or serviceTag is
        // non-empty, then content, operation, response and iFlyJson. Since put with a null value
        // removes the key, unset parts are absent; a chat session with text content yields from,
        // to, target_type user and content only.
        JSONObject result = new JSONObject();
        try {
            result.put("from", from);
            result.put("to", to);
            result.put("target_type", targetType);
            JSONObject tags = new JSONObject();
            if (!TextUtils.isEmpty(chatWith)) {
                tags.put("chatWith", chatWith);
            }
            if (!TextUtils.isEmpty(serviceTag)) {
                tags.put("serviceTag", serviceTag);
            }
            if (tags.length() != 0) {
                result.put("tags", tags);
            }
            result.put("content", content == null ? null : content);
            result.put("operation", operation == null ? null : operation);
            result.put("response", response == null ? null : response);
            result.put("iFlyJson", iFlyJson == null ? null : iFlyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}

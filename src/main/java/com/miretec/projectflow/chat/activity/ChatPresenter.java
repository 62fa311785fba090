/*
 * Drives the chat screen. It loads conversations, message history and group lists from local Realm
 * query stores and hands them to the view. It also turns user actions (text, voice, emoticons, tab
 * cards, scanned codes, forwarded messages) into ChatMessageBuilder sessions sent over the socket.
 * setChatTarget must run before the send methods, because those address chatId and isGroupChat.
 * start creates the understander and location helper that addFriendBy and pause rely on, and
 * destroy releases them together with the stores. Push registration starts in the constructor, and
 * the token it returns reaches the token field later through PushRegisterCallback.
 */
package com.miretec.projectflow.chat.activity;

import io.realm.RealmResults;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;

import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.google.gson.Gson;
import com.zalbenex.emoticon.data.Emoticon;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BasePresenter;
import com.miretec.projectflow.chat.avatar.AtMentionWatcher;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.chat.dto.AtInfo;
import com.miretec.projectflow.chat.dto.BaseMessage;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.handler.LoginInfoHandler;
import com.miretec.projectflow.db.AtInfoDao;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.message.MessageCode;
import com.miretec.projectflow.message.MessageRegistry;
import com.miretec.projectflow.message.NaviMessage;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.SocketManager;
import com.miretec.projectflow.utils.LocationHelper;
import com.miretec.projectflow.utils.StringPair;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.support.SupportManager;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.UnderstandResultListener;
import com.miretec.support.pinyin.Understander;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends BasePresenter<AvatarPickerView> implements UnderstandResultListener {

    private FlowMessageStore privateChatStore;
    private GroupDao groupChatStore;
    private GroupMemberDao historyStore;
    ChatStore messageDao;
    /**
     * Query result for the open conversation, set by loadMessages or loadHistory. onMessageClick,
     * forwardMessage and getMessage index into it, and getMessageCount reports 0 while it is null.
     */
    private RealmResults<GroupConfig> messages;
    /**
     * Current conversation and its kind, always set together in setChatTarget; the send, last-time
     * and input-panel methods use whatever they hold at call time.
     */
    private String chatId;
    private boolean isGroupChat;

    private AtMentionWatcher inputHelper;
    private AtInfoDao atInfoStore;
    private SocketManager socketManager = SocketManager.getInstance();
    private Understander friendRequestSender;
    private LocationHelper sensorHelper;
    FlowPrefs appConfig;
    private String deviceId;
    private String deviceUsername;
    /**
     * Push token, null until PushRegisterCallback stores it, so uploadInfo and uploadDeviceInfo
     * send whatever value has arrived by then.
     */
    String token;
    /**
     * Local id of the text saved in addFriendBy before it goes to the understander. onFailure and
     * MessageSendCallback update the record with this id as read at callback time, so a newer
     * request redirects them to the newer record.
     */
    String pendingRequestId;
    private List<MessageCode> tabs = new ArrayList<>();
    private CardDispatcher cardSender;
    private Gson gson;

    /**
     * initStores runs first, then initDeviceInfo reads the device id and name and starts push
     * registration, whose result arrives later through PushRegisterCallback. The understander and
     * location helper are not created here but in start.
     */
    public ChatPresenter(AvatarPickerView view) {
        super(view);
        initStores();
        cardSender = new CardDispatcher();
        gson = new Gson();
        appConfig = FlowPrefs.getInstance();
        initDeviceInfo();
    }

    private void initStores() {
        messageDao = new MessageDao();
        privateChatStore = new UserContactDao();
        groupChatStore = new GroupDao();
        atInfoStore = new AtInfoDao();
    }

    @Override
    public void destroy() {
        messageDao.clearAll();
        messageDao.clearMessages();
        privateChatStore.clearMessages();
        groupChatStore.close();
        atInfoStore.close();

        if (friendRequestSender != null) {
            friendRequestSender.release();
        }
        if (sensorHelper != null) {
            sensorHelper.release();
        }
        if (historyStore != null) {
            historyStore.close();
        }
    }

    private void initDeviceInfo() {
        StringPair pair = UiUtils.getDeviceInfo();
        deviceId = pair.getName();
        deviceUsername = pair.getValue();
        registerPush();
    }

    /**
     * Must run before the non-phone branch of addFriendBy, which calls
     * friendRequestSender.understand and would fail while it is still null.
     */
    public void start() {
        loadChatLists();
        loadTabs();
        friendRequestSender = SupportManager.createUnderstander(getContext(), this);

        sensorHelper = new LocationHelper(getContext());
        sensorHelper.start();
        sensorHelper.requestCheckInfo();
    }

    public void pause() {
        if (null != sensorHelper) {
            sensorHelper.start();
        }
    }

    public FlowMessageStore getPrivateChatStore() {
        return privateChatStore;
    }


    public GroupDao getGroupChatStore() {
        return groupChatStore;
    }

    /**
     * Created on first request and reused afterwards; destroy closes it only if it was created.
     */
    public GroupMemberDao getHistoryStore() {
        if (historyStore == null) {
            historyStore = new GroupMemberDao();
        }
        return historyStore;
    }

    /**
     * Each reset method releases the current store before replacing it with a fresh one, so an
     * instance obtained earlier from a getter is the released one.
     */
    public void resetPrivateChatStore() {
        if (privateChatStore != null) {
            privateChatStore.clearMessages();
        }
        privateChatStore = new UserContactDao();
    }

    public void resetGroupChatStore() {
        if (groupChatStore != null) {
            groupChatStore.close();
        }
        groupChatStore = new GroupDao();
    }

    public void resetMessageDao() {
        if (messageDao != null) {
            messageDao.clearMessages();
        }
        messageDao = new MessageDao();
    }

    /**
     * Rebuilds the list from scratch on every call, so repeated calls still hand the view exactly
     * three entries, with codes 1, 2 and 3 in that order.
     */
    public void loadTabs() {
        if (tabs.size() > 0) {
            tabs.clear();
        }
        MessageCode taxi = new MessageCode(1);
        MessageCode navi = new MessageCode(2);
        MessageCode music = new MessageCode(3);
        tabs.add(taxi);
        tabs.add(navi);
        tabs.add(music);
        view.showContacts(tabs);
    }

    /**
     * The JSON sent with cards carries the current chatId under chatTo; putOpt leaves the key out
     * when chatId is null. Code 1 sends a taxi_uber card and code 2 goes through openNavi. Code 3
     * sends a music_flow card only when a track is selected and shows a toast otherwise. Any other
     * code does nothing.
     */
    public void onTabSelected(MessageCode code) {
        if (code != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.putOpt("chatTo", chatId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (code.getCode()) {
                case 1:
                    cardSender.sendMessage("taxi_uber", "onGoingTask", "", obj);
                    break;

                case 2:
                    openNavi();
                    break;

                case 3:
                    if (MusicPlayerManager.getInstance().hasSelectedTrack()) {
                        cardSender.sendMessage("music_flow", "onGoingTask", "", obj);
                    } else {
                        view.showToast(R.string.io);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A navigation message already registered under code 2 is resent with its msgId and the
     * registry's JSON. Otherwise a default NaviMessage is serialised with Gson and parsed back
     * into a JSONObject; if that parse throws, the card goes out with a null object.
     */
    private void openNavi() {
        if (MessageRegistry.isRegistered(2)) {
            NaviMessage navi = (NaviMessage) MessageRegistry.find(2);
            cardSender.sendMessage("navi_gaode", "onGoingTask", navi.getMsgId(), MessageRegistry.toJson(2));
        } else {
            NaviMessage navi = new NaviMessage(1, "", "", "", false);
            JSONObject naviJson = null;
            try {
                naviJson = new JSONObject(gson.toJson(navi));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cardSender.sendMessage("navi_gaode", "onGoingTask", "", naviJson);
        }
    }

    /**
     * Points cards at the Eva_AI chat and makes the card dispatcher the socket's UI listener.
     */
    public void startEvaAi() {
        cardSender.setChatTo("Eva_AI");
        socketManager.setUiListener(cardSender);
    }

    public void sendCard(JSONObject contentObj, String msgId, String from, String title, String desc, boolean sharable) {
        cardSender.showCard(contentObj, msgId, from, title, desc, sharable);
    }

    public ChatStore getMessageDao() {
        return messageDao;
    }

    public int getMessageCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Expects messages to be loaded and position to lie within it. The record is converted with
     * MessageUtils and dispatched on its concrete type; a picture marked special "emoji" is
     * ignored.
     */
    public void onMessageClick(int position, VideoStateListener videoStateListener) {
        GroupConfig record = messages.get(position);
        BaseMessage base = MessageUtils.createMessage(record);

        if (base instanceof FlowPicMessage) {
            FlowPicMessage message = (FlowPicMessage)base;
            if (!TextUtils.isEmpty(message.special) && message.special.equals("emoji")) {
                return;
            }
            // imageFile stays empty unless hasLocal is set, and a File on an empty path does not
            // exist. A picture with neither a link nor a local copy therefore shows the toast,
            // while one with either goes to showAvatarSaved.
            String imageFile = "";
            if (((FlowPicMessage) base).hasLocal) {
                imageFile = ((FlowPicMessage) base).localPath;
            }

            if (TextUtils.isEmpty(message.link) && !new File(imageFile).exists()) {
                view.showToast(R.string.f_);
            } else {
                view.showAvatarSaved(message.link, imageFile);
            }
        } else if (base instanceof FlowCardMessage) {
            // A friend-acceptance card opens the existing chat with the inviter's flowID when
            // hasChat knows it. Otherwise it shows the card again as a sharable history card. A
            // missing actionObj, info or contentObj ends the click silently.
            if ("accept_new_friend".equals(((FlowCardMessage) base).service)) {
                JSONObject actionObj = ((FlowCardMessage)base).actionObj;
                if (actionObj != null) {
                    JSONObject info = actionObj.optJSONObject("info");
                    if (info != null) {
                        String iInvitor = info.optString("flowID", "");
                        if (hasChat(iInvitor)) {
                            view.openChat(iInvitor, true);
                        } else {
                            JSONObject contentObj = base.contentObj;
                            if (contentObj != null) {
                                sendCard(contentObj, base.msgId, "history",
                                        ((FlowCardMessage)base).title, ((FlowCardMessage)base).subTitle, true);
                            }
                        }
                    }
                }
            } else {
                JSONObject contentObj = base.contentObj;
                if (contentObj != null) {
                    Logger.info("contentObj", contentObj);
                    // A video_flow card with an info url plays the video and stops here. Any
                    // exception on the way, such as a missing info object or url, is only logged,
                    // and the click falls through to showing the item as a history card.
                    try {
                        if(((FlowCardMessage) base).getService().equals("video_flow")) {
                            if(((FlowCardMessage) base).actionObj.getJSONObject("info").getString("url") != null) {
                                videoStateListener.playShortVideo(Uri.parse(((FlowCardMessage) base).actionObj.getJSONObject("info").getString("url")), null, null);
                                return;
                            }
                        }
                    }catch (Exception e) {
                        Logger.error("VideoMsgPresenter", "Error:" + e.getMessage());
                    }
                    sendCard(contentObj, base.msgId, "history",
                            ((FlowCardMessage) base).title, ((FlowCardMessage) base).subTitle, ((FlowCardMessage) base).sharable == 1);

                    FlowApp.getInstance().setIsClickChatHistoryJump(true);
                }
            }
        }
    }

    /**
     * Re-sends the stored message at position to another chat. Its content is re-parsed from JSON
     * and its payload copied onto a builder addressed to newChatId, regardless of the current chat
     * target.
     */
    public void forwardMessage(String newChatId, boolean isGroupChat, int position) {
        view.setTabIndex(4);
        GroupConfig record = messages.get(position);
        BaseMessage base = MessageUtils.createMessage(record);
        ChatMessageBuilder builder = ChatMessageBuilder.getSessionFor(newChatId, isGroupChat);
        builder.setContent(MessageUtils.parseJson(base.content));
        builder.setPayload(base.contentObj);
        builder.send();
    }

    public GroupConfig getMessage(int i) {
        return null == messages ? null : messages.get(i);
    }

    /**
     * Eva_AI lives in both stores, so it clears both the private entry and the group unread count.
     * Other ids clear only the store that matches isSingle, and an empty id does nothing.
     */
    public void markRead(String candidate, boolean isSingle) {
        if (!TextUtils.isEmpty(candidate)) {
            if ("Eva_AI".equals(candidate)) {
                privateChatStore.deleteMessage(candidate);
                groupChatStore.clearGroupUnread(candidate);
            } else if (isSingle) {
                privateChatStore.deleteMessage(candidate);
            } else {
                groupChatStore.clearGroupUnread(candidate);
            }
        }
    }

    public void setChatState(String chatId, int state) {
        privateChatStore.setMessageState(chatId, state);
    }

    public void sendText(String text) {
        if (isGroupChat) {
            privateChatStore.updateMessageStatus(chatId, text);
        } else {
            groupChatStore.setGroupLastMessage(chatId, text);
        }
    }

    /**
     * True when the private store flags the id; onMessageClick uses this to choose between opening
     * a chat and showing the friend card.
     */
    public boolean hasChat(String candidate) {
        return privateChatStore.isMessageFlagSet(candidate);
    }

    /**
     * Eva_AI is skipped. Other targets get the current time in the private or the group store,
     * chosen by isGroupChat.
     */
    public void updateLastTime(String targetId) {
        if ("Eva_AI".equals(targetId)) return;
        if (isGroupChat) {
            privateChatStore.setMessageTime(targetId, System.currentTimeMillis());
        } else {
            groupChatStore.updateGroupLastChatTime(targetId, System.currentTimeMillis());
        }
    }

    /**
     * Example: with no private count and no group unread, an Eva level of 2 still gives true; the
     * result goes to the view's setLoading.
     */
    public void refreshTitleUnread() {
        boolean hb = privateChatStore.countMessages() > 0 || groupChatStore.getTotalUnread() > 0;

        // Unread messages of the Eva chat also count for the title badge
        UserContact evaConv = privateChatStore.findMessageByKey("Eva_AI");
        if (evaConv != null) {
            hb = hb || (evaConv.getLevel() > 0);
        }
        view.setLoading(hb);
    }

    /**
     * Example: a content of 555-0100 that passes the phone check goes out as 5550100. Other text
     * is first saved as a user message to Eva_AI, and its id becomes pendingRequestId before
     * understand runs, so the callbacks can find it.
     */
    public void addFriendBy(String content) {
        view.hideProgress();
        // A phone number is sent as plain text; anything else goes to Eva for understanding
        if (UiUtils.isValidPhoneNumber(content)) {
            ChatMessageBuilder message = ChatMessageBuilder.getSession();
            String number = content.contains("-")? content.replace("-", "") : content;
            message.setContentText(number);
            message.setTextContent(number);
            message.send();
        } else {
            pendingRequestId = ChatMessageBuilder.saveTextMessage(appConfig.getImUid(), "Eva_AI", content, "user");
            friendRequestSender.understand(content);

            pause();
        }
    }

    /**
     * Sends the understood result together with the original text to chatId; MessageSendCallback
     * then records the outcome against pendingRequestId.
     */
    @Override
    public void onUnderstood(JSONObject result, String content) {
        ChatMessageBuilder msg = ChatMessageBuilder.getSession();
        msg.setChatWith(chatId);
        msg.setContentText(content);
        msg.setIFlyJson(result);
        msg.sendOrQueue(new MessageSendCallback(this), true);
    }

    @Override
    public void onFailure() {
        ChatStore records = messageDao;
        records.updateStatus(pendingRequestId, 0);
        view.showToast(R.string.dh);
    }

    /**
     * Both loaders replace messages, so positions handed out earlier refer to the new result
     * afterwards.
     */
    public void loadMessages(String imUid, String ownerUid) {
        messages = messageDao.queryFriends(imUid, ownerUid);
    }

    public void loadHistory(String imUid) {
        messages = messageDao.listFriends(imUid);
    }

    public RealmResults<GroupConfig> getMessages() {
        return messages;
    }

    /**
     * Order matters: a pending add-friend request goes out before the text, and the chat's last
     * time is updated after the send.
     */
    public void sendFriendText(String s) {
        sendPendingFriendRequest();
        ChatMessageBuilder session = ChatMessageBuilder.getSessionFor(chatId, isGroupChat);
        session.setContentText(s);
        session.setTextContent(s);
        session.send();
        updateLastTime(chatId);
    }

    /**
     * Nothing is sent, not even the pending friend request, when the file is missing or its Base64
     * encoding comes back null. len must be a decimal integer, since Integer.parseInt throws on
     * anything else; "12" gives 12.
     */
    public void sendFile(String path, String len) {
        File audioFile = new File(path);
        if (audioFile.exists()) {
            sendPendingFriendRequest();
            ChatMessageBuilder session = ChatMessageBuilder.getSessionFor(chatId, isGroupChat);
            String content = UiUtils.fileToBase64(audioFile);
            if (content != null) {
                session.setContentAudio(len, content);
                updateLastTime(chatId);
                session.setAudioPayload(content, Integer.parseInt(len));
                session.send();
            }
        }
    }

    /**
     * Defers the send to the UI thread through the view. sendEmoticonNow then builds the message,
     * stamps the last time, sends it and shows progress.
     */
    public void sendEmoticon(Emoticon data) {
        view.runOnUiThread2(() -> sendEmoticonNow(data));
    }

    private void sendEmoticonNow(Emoticon data) {
        ChatMessageBuilder session = ChatMessageBuilder.getSessionFor(chatId, isGroupChat);
        session.setContentEmoticon(data);
        updateLastTime(chatId);
        session.setEmoticonPayload(data);
        session.send();
        view.showProgress();
    }

    /**
     * Only a contact found under chatId triggers the request, and only if its imUid is non-empty,
     * its getGender() is 2 and it is not Eva_AI. The JSON carries its imUid as flowID and its
     * nickname, and FriendAddCallback handles the reply.
     */
    public void sendPendingFriendRequest() {
        // Sends the add-friend request first when the current contact is not a friend yet
        UserContact contact = privateChatStore.findMessageByKey(chatId);
        if (contact != null) {
            String imUid = contact.getImUid();
            if (!TextUtils.isEmpty(imUid) && contact.getGender() == 2 && !"Eva_AI".equals(imUid)) {
                ChatMessageBuilder recommend = ChatMessageBuilder.getSession();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("flowID", contact.getImUid());
                    obj.put("nick", contact.getNickname());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recommend.setResponse("addFriend", "serverOpt.addFriend", obj);
                recommend.sendWithReply(new FriendAddCallback(this, contact));
            }
        }
    }

    /**
     * Also redirects the card dispatcher, so tab cards go to this chat.
     */
    public void setChatTarget(String chatId, boolean isGroupChat) {
        this.chatId = chatId;
        this.isGroupChat = isGroupChat;
        cardSender.setChatTo(chatId);
    }

    /**
     * The private chat lists are reloaded on every loadChatLists call. The two group lists are
     * queried once, on first use, and then reused.
     */
    private RealmResults<UserContact> chatList;
    private RealmResults<UserContact> unreadList;
    private RealmResults<ChatSession> groupList;
    private RealmResults<ChatSession> contactList;

    /**
     * True only when exactly one chat exists and that chat is Eva_AI.
     */
    public boolean isEvaOnly() {
        return chatList != null && chatList.size() == 1 && "Eva_AI".equals(chatList.get(0).getImUid());
    }

    public RealmResults<UserContact> getChatList() {
        return chatList;
    }

    public RealmResults<UserContact> getUnreadList() {
        return unreadList;
    }

    public RealmResults<ChatSession> getGroupList() {
        if (groupList == null) {
            groupList = groupChatStore.findAllGroups();
        }
        return groupList;
    }

    public RealmResults<ChatSession> getContactList() {
        if (contactList == null) {
            contactList = groupChatStore.findRecentGroups();
        }
        return contactList;
    }

    /**
     * Queries the groups only if none were loaded yet, then always hands the held result to the
     * view.
     */
    public void refreshGroups() {
        if (groupList == null) {
            groupList = groupChatStore.findAllGroups();
            Logger.warn("zxc", "getGroup"+groupList.size() );
        }
        view.showGroups(groupList);
    }

    public UserContact getSingleChat(String chatId) {
        return privateChatStore.findMessageByKey(chatId);
    }

    public ChatSession getGroupChat(String groupId) {
        return groupChatStore.findGroup(groupId);
    }

    /**
     * Called from start; sends both the full and the unread private lists to the view together.
     */
    public void loadChatLists() {
        chatList = privateChatStore.getAllMessages();
        unreadList = privateChatStore.getUnreadMessages();
        view.showFriends(chatList, unreadList);
    }

    private void registerPush() {
        XGPushManager.registerPush(getContext().getApplicationContext(), new PushRegisterCallback(this));
    }

    /**
     * The handler builds the login JSON from prefs, the device id and name, the current token, the
     * time-zone offset and the location value.
     */
    public void uploadInfo(LoginInfoHandler handler) {
        ChatMessageBuilder session = ChatMessageBuilder.getSession();
        JSONObject infoObj = handler.buildLoginJson(appConfig, deviceId, deviceUsername,
                token, UiUtils.getTimeZoneOffsetHours(), UiUtils.getLocationEnabledValue(getContext()));
        session.setOperation("request:uploadInfo", "serverOpt.updateInfo", infoObj);
        Logger.info("info", infoObj);
        session.send();
    }

    /**
     * gps_allowed is added only when the current location value differs from the saved one; when
     * they match, the key is left out. A null city is sent as an empty string.
     */
    public void uploadDeviceInfo() {
        ChatMessageBuilder session = ChatMessageBuilder.getSession();
        JSONObject obj = new JSONObject();
        try {
            obj.put("deviceid", deviceId);
            obj.put("deviceusername", deviceUsername);
            obj.put("token", token);
            obj.put("version", "1.2");
            obj.put("device_type", 2);
            obj.put("time_zone", UiUtils.getTimeZoneOffsetHours());
            int cache = UiUtils.getLocationEnabledValue(getContext());
            if (cache != appConfig.getInt("gps_allowed")) {
                obj.put("gps_allowed", cache);
            }
            String loc = FlowApp.getInstance().getLocationCity();
            obj.put("city", loc == null ? "" : loc);
            obj.put("system_version", Build.VERSION.SDK_INT);
            obj.put("semantic", 1);
            obj.put("protocol_version", 3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.setOperation("request:uploadInfo", "serverOpt.updateInfo", obj);
        session.send();
    }

    public void handleScanResult(String contents) {
        ChatMessageBuilder session = ChatMessageBuilder.getSession();
        JSONObject payload = new JSONObject();
        // The code is the text after "qrCode=", for example "addFriend&qrCode=abc" gives "abc". If
        // "qrCode=" is absent, nothing is sent.
        if (contents.contains("addFriend")) {
            int at = contents.indexOf("qrCode=");
            if (at < 0) {
                return;
            }
            String code = contents.substring(at + 7);

            try {
                payload.put("QRCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            session.setOperation("addFriend", "serverOpt.addFriend", payload);
        } else {
            String[] par = contents.split("[?]");
            String payRaw = par.length > 1 ? par[1] : "";
            String tag = par[0].replace("rt://", "");
            if ("platform-admin-login".equals(tag)) {
                Map<String, String> map = UiUtils.parseOrderedParams(payRaw);
                Iterator iter = map.keySet().iterator();
                while (iter.hasNext()) {
                    try {
                        String key = iter.next().toString();
                        payload.put(key, map.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                session.setOperation(tag, "serverOpt." + tag, payload);
            }
        }

        session.send();
    }

    /**
     * In a group chat, only the removal happens. Otherwise the watcher is created once, bound to
     * the chatId current at that moment, and removed before each new add so it is never registered
     * twice.
     */
    public void showInputPanel() {
        if (isGroupChat) {
            view.removeTextWatcher(inputHelper);
        } else {
            if (inputHelper == null) {
                inputHelper = new AtMentionWatcher(atInfoStore, chatId);
                inputHelper.setCallback(this::hideInput);
            } else {
                view.removeTextWatcher(inputHelper);
            }
            view.addTextWatcher(inputHelper);
        }
    }

    final void hideInput() {
        view.showEmptyState();
    }

    /**
     * Reads member_id and member_name from the result intent and lets the watcher insert the
     * mention into s; without a watcher, nothing happens.
     */
    public void fillAtMembers(Intent data, Editable s) {
        AtMentionWatcher panel = inputHelper;
        if (panel != null) {
            String imUid = data.getStringExtra("member_id");
            String atName = data.getStringExtra("member_name");
            panel.setImUid(imUid);
            panel.setAtName(atName);
            panel.insertAtName(chatId, s);
        }
    }

    /**
     * Re-enables mentions and lifts suppression on the existing watcher.
     */
    public void resetInput() {
        if (inputHelper != null) {
            inputHelper.setCanAt(true);
            inputHelper.setSuppressed(false);
        }
    }

    public void removeAtInfo(String groupId) {
        atInfoStore.deleteAtInfosByGroup(groupId);
    }

    public RealmResults<AtInfo> getAtInfos(String groupId) {
        return atInfoStore.findAtInfosByGroup(groupId);
    }

    /**
     * Requires the watcher created by showInputPanel, because it is called without a null check.
     */
    public void sendComposed(String target, String label, String seq, Editable s, int atFromIdx) {
        inputHelper .insertAtOne(target, label, seq, s, atFromIdx);
    }

    /**
     * A locked chat also locks the watcher, if there is one, and hides progress.
     */
    public void onChatOpened(String target, boolean locked) {
        sendText(target);
        if (locked) {
            if (inputHelper != null) inputHelper.setLocked(true);
            view.hideProgress();
        }
    }

    /**
     * Empty or Eva_AI targets and unknown chats return early. A non-empty extra2 is shown as an
     * error while the watcher is locked; an empty one hides progress and finishes the page. Either
     * way, the watcher ends up unlocked.
     */
    public void showChatTitle(String target, boolean single) {
        if (TextUtils.isEmpty(target) || "Eva_AI".equals(target))
            return;

        String title = null;
        if (single) {
            UserContact contact = getSingleChat(target);
            if (contact == null) return;
            title = contact.getExtra2();
        } else {
            ChatSession chat = getGroupChat(target);
            if (chat == null) return;
            title = chat.getExtra2();
        }

        if (!TextUtils.isEmpty(title)) {
            if (inputHelper != null) inputHelper.setLocked(true);
            view.showError(title);
        } else {
            view.hideProgress();
            view.finishPage();
        }
        if(inputHelper != null) {
            inputHelper.setLocked(false);
        }
    }
}

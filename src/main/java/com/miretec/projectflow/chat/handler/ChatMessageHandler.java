/*
 * Routes one incoming chat message. If its JSON has a content object, a card from Eva_AI that
 * carries an operation goes to the CardDispatcher. Any other content is parked in pendingMessage
 * and pendingNotify and passed to MsgTypeChecker, whose onResult callback stores it. Separately, a
 * sender starting with "Eva" is dispatched to server handlers: by operation service through
 * DefaultHandlerProvider, and by response request ID through GroupHandlerProvider. Saving goes
 * through saveMessageRecord, which writes a GroupConfig record and, when removeFriend returns
 * true, updates contact or group rows and posts events.
 */
package com.miretec.projectflow.chat.handler;

import android.text.TextUtils;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.avatar.JsonCallback;
import com.miretec.projectflow.chat.avatar.MsgTypeChecker;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.eventbus.NewMessageEvent;
import com.miretec.projectflow.socket.eventbus.ShowBannerTipEvent;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHandler implements JsonCallback {
    private EventBus eventBus = EventBus.getDefault();
    private MsgTypeChecker messageDispatcher = new MsgTypeChecker();
    /**
     * These hold the message and notify flag between handleMessage and onResult. Each message sent
     * to the checker overwrites them, so they describe only the latest one.
     */
    ServerResponseJson pendingMessage;
    boolean pendingNotify;
    /**
     * responseHandlers is looked up by response.requestID and operationHandlers by
     * operation.service. Both provider classes keep static handler sets, which every
     * ChatMessageHandler instance shares.
     */
    private HandlerProvider responseHandlers;
    private HandlerProvider operationHandlers;

    private CardDispatcher widgetManager;

    /**
     * extractCardContent sets these from the latest card's msg.data and msg.action. A card lacking
     * those objects leaves the earlier values in place, and they are then passed on to showCard.
     */
    private String cardTitle;
    private String cardSubTitle;
    private boolean cardSharable;

    public ChatMessageHandler() {
        // Registers this handler as the checker's listener, so results come back through onResult,
        // which relies on the pending fields set in handleMessage.
        messageDispatcher.setListener(this);
        responseHandlers = new GroupHandlerProvider();
        operationHandlers = new DefaultHandlerProvider();
    }

    public void setWidgetManager(CardDispatcher widgetManager) {
        this.widgetManager = widgetManager;
    }

    /**
     * Returns message.msg_id in every case, even when processing throws, because every exception
     * is caught and only printed. The notify flag matters only on the checker path.
     */
    public String handleMessage(ServerResponseJson message, JSONObject json, boolean notify) {
        try {
            if (message.content != null) {
                // extractCardContent returns the content object whatever its type, so non-card
                // content still reaches the checker branch below.
                JSONObject content = extractCardContent(json);
                if (content != null) {

                    // A missing widget manager is only logged; the card then falls through to the
                    // checker path.
                    if (null == widgetManager) {
                        Logger.error("widgetManager is null");
                    }

                    if ("card".equals(content.optString("type"))
                            && widgetManager != null
                            && "Eva_AI".equals(message.from)
                            && message.operation != null) {
                        // The callback saves the card's content object rather than the full
                        // message JSON, and only after the card reports success.
                        widgetManager.showCard(content, message.msg_id, "eva", cardTitle,cardSubTitle,cardSharable, new CardActionCallback(this,message, content));
                    } else {
                        // Both fields must be set before check, because the checker reports back
                        // through onResult, which reads them.
                        pendingMessage = message;
                        pendingNotify = notify;
                        messageDispatcher.check(content);
                    }
                }
            }

            // Server dispatch runs for every sender starting with "Eva", whatever happened to the
            // content above. A message can match both an operation handler and a response handler,
            // and then both run.
            if (message.getFrom().startsWith("Eva")) {
                ServerResponseJson.Operation operation = message.getOperation();
                if (operation != null) {
                    ServerHandler operationHandler = operationHandlers.getHandler(operation.service);
                    if (operationHandler != null) {
                        operationHandler.handle(eventBus, message, json);
                    }
                }
                ServerResponseJson.Response response = message.getResponse();
                if (response != null) {
                    ServerHandler responseHandler = responseHandlers.getHandler(response.requestID);
                    if (responseHandler != null) {
                        responseHandler.handle(eventBus, message, json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message.msg_id;
    }

    /**
     * Rewrites the card in place: a msg.action holding the literal string "$operation" is replaced
     * by the message's top-level operation object. It also caches sharable, title and subtitle for
     * showCard. A card without a msg object throws a NullPointerException here; the catch in
     * handleMessage swallows it, and server dispatch is then skipped.
     */
    private JSONObject extractCardContent(JSONObject originJson) {
        JSONObject content = originJson.optJSONObject("content");
        if (content != null && "card".equals(content.optString("type"))) {
            JSONObject msg = content.optJSONObject("msg");
            Object action = msg.opt("action");
            if (action instanceof String && "$operation".equals(action)) {
                JSONObject _action = originJson.optJSONObject("operation");
                msg.remove("action");
                try {
                    msg.put("action", _action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject action1 = msg.optJSONObject("action");
            if(action1!=null){
                // True only when the value is 1, which is also the default when the key is absent.
                // For example, sharable 0 or 2 gives false.
                cardSharable = action1.optInt("sharable", 1) != 1 ? false : true;
            }

            JSONObject data = msg.optJSONObject("data");
            if(data!=null){
                // A missing title or subTitle becomes an empty string.
                cardTitle = data.optString("title", "");
                cardSubTitle = data.optString("subTitle", "");
            }


        }
        return content;
    }

    final void saveMessage(ServerResponseJson message, JSONObject json) {
        saveMessageRecord(message, json, false);
    }

    /**
     * json is whatever object the caller passes: the card content from CardActionCallback, or the
     * checker's result from onResult. needsTip, bannerTip and type are read from that object.
     * showTip is false on the card path and is the notify flag on the checker path.
     */
    private void saveMessageRecord(ServerResponseJson message, JSONObject json, boolean showTip) {
        ChatStore mStore = new MessageDao();

        GroupConfig c = new GroupConfig();
        c.setName(message.msg_id); //msg_id : 消息ID
        /**设置 avatar */
        c.setAvatar(message.from);
        // An empty recipient is filled with the user's IM ID, or with the temporary ID when that
        // is empty too. This changes the caller's message object, and the filled value later names
        // the conversation for non-user targets.
        if(TextUtils.isEmpty(message.to)){
            message.to = FlowPrefs.getInstance().getImUid();
            if(TextUtils.isEmpty(message.to)){
                //如果IMUID为空,取临时ID
                message.to=FlowPrefs.getInstance().getTempUid();
            }
        }
        c.setDescription(message.to);
        c.setAnnouncement(message.target_type);
        c.setUpdateTime(message.time);
        c.setCreateTime(System.currentTimeMillis());
        c.setMaxMembers(1);

        // The sender counts as self when it equals the stored IM ID; only then are verified and
        // level 1 set.
        boolean isSelf = FlowPrefs.getInstance().getImUid().equals(c.getAvatar());

        if (isSelf) {
            c.setVerified(true);
            c.setLevel(1);
        } else {
            c.setVerified(false);
        }
        c.setMuted(showTip);
        // needsTip and bannerTip default to 0 when their keys are absent.
        int needsTip = 0;
        if (json.has("needsTip")) {
            needsTip = json.optInt("needsTip");
        }
        int bannerTip = 0;
        if (json.has("bannerTip")) {
            bannerTip = json.optInt("bannerTip");
        }
        // adminCount becomes 1 for every type except "audio", which keeps the GroupConfig default.
        if (!"audio".equals(json.optString("type"))) {
            c.setAdminCount(1);
        }

        // The whole JSON is serialized into rules, so the stored record keeps the full payload.
        c.setRules(json.toString());
        // Follow-up notifications happen only when removeFriend returns true. clearMessages runs
        // either way, before that check.
        boolean result = mStore.removeFriend(c);
        mStore.clearMessages();
        if (result) {
            String name= null;
            // For user targets the conversation name is the sender; otherwise it is the recipient.
            boolean isUserTarget = "user".equals(message.target_type);
            if (isUserTarget) {
                name = message.from;
            } else {
                name = message.to;
            }
            // needsTip sets the follow-ups. A value of 1 marks the message latest and shows a
            // banner, 2 only marks it latest, 3 only shows a banner, and 0 or any other value does
            // neither. Names starting with "Eva" are updated only when the message is marked
            // latest.
            boolean isLatest = needsTip == 1 || needsTip == 2;

            notifyNewMessage(name, message.msg_id,isUserTarget,isLatest, isSelf);
            if (needsTip == 1 || needsTip == 3) {
                eventBus.post(new ShowBannerTipEvent(bannerTip, json, name, isUserTarget));
            }
        }
    }

    private void notifyNewMessage(String name, String msg, boolean isUserTarget, boolean isLatest, boolean isSelf) {
        // Returns without touching storage or posting an event when the name is empty, or when an
        // Eva conversation is not marked latest.
        if (TextUtils.isEmpty(name) || (name.startsWith("Eva") && !isLatest)){
            return;
        }

        // msg is the message ID passed from saveMessageRecord. Exactly one of three updates runs.
        // Eva conversations update the contact text and the group unread count. User targets
        // update the contact field. All others record a group message with the self flag.
        FlowMessageStore contactDao = new UserContactDao();
        GroupDao groupStore = new GroupDao();
        if (name.startsWith("Eva")) {
            contactDao.updateMessageText(name, msg );
            groupStore.incrementUnread(name,msg);
        } else if (isUserTarget) {//好友之间的消息提醒
            contactDao.setMessageField(name, msg);
        } else {
            groupStore.recordGroupMessage(name, msg, isSelf);
        }
        // Both stores are released before the event is posted. The event fires for every name that
        // got past the early return.
        contactDao.clearMessages();
        groupStore.close();
        eventBus.post(new NewMessageEvent(name));
    }

    @Override
    public void onResult(JSONObject rules) {
        // Uses the checker's result in place of the original JSON, together with the message and
        // notify flag saved just before check was called.
        saveMessageRecord(pendingMessage, rules, pendingNotify);
    }


}

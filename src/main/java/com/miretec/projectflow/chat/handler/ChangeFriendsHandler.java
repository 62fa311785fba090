/*
 * Applies incremental friend-list changes pushed under the changeFriends topic to the local
 * contact store. handle pulls the optional matchFriends and flowFriends objects from
 * operation.info, and handleFriends passes each one to applyFriendChanges, tagging match entries
 * with 2 and flow entries with 3. Within one object, "del" entries go to setMessageFlag first.
 * "add" entries then either update a known contact's state or build and store a new UserContact.
 * Only uids that were newly stored are announced, through a MemberChangeEvent on the default
 * EventBus.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.ContactDao;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.model.UserContact;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 changeFriends消息
 */
public class ChangeFriendsHandler implements ServerHandler {


    public void handleFriends(JSONObject matchFriends, JSONObject flowFriends) {

        // Match friends are applied before flow friends, and each side gets its own store instance
        // and its own event.
        if (matchFriends != null) {
            applyFriendChanges(matchFriends, false);
        }
        if (flowFriends != null) {
            applyFriendChanges(flowFriends, true);
        }
    }

    /**
     * 应用好友信息修改
     *
     * @param friends      好友
     * @param isFlowFriend 是否为Flow好友
     */
    public void applyFriendChanges(JSONObject friends, boolean isFlowFriend) {
        if (friends == null) {
            return;
        }
        // A fresh store is made for each call; clearMessages runs at the end of the method and
        // also in each catch block.
        FlowMessageStore flowMessageStore = new UserContactDao();
        MemberChangeEvent event = new MemberChangeEvent();
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();


        if (friends.has("del")) {
            try {
                JSONArray array = friends.getJSONArray("del");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    // Entries are read with toString, so numeric and string ids both become
                    // strings; for example 42 becomes "42".
                    String imUid = array.get(i).toString();
                    flowMessageStore.setMessageFlag(imUid, isFlowFriend);
                    removed.add(imUid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                flowMessageStore.clearMessages();
            }
        }

        if (friends.has("add")) {
            try {
                JSONArray array = friends.getJSONArray("add");
                if (array == null) {
                    return;
                }
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    // A missing key on element i throws into the catch below, which skips i and
                    // every later element. Earlier elements stay stored and stay in added, so the
                    // event is still posted for them.
                    JSONObject msg = (JSONObject) array.get(i);
                    String uid = msg.getString("im_uid");
                    // 保存
                    if (flowMessageStore.hasMessage(uid)) {
                        flowMessageStore.setMessageState(uid, isFlowFriend ? 3 : 2);
                    } else {
                        // phone, user_name and pic are all required here; user_name also fills the
                        // email field.
                        String strPhone = msg.getString("phone");
                        String userName = msg.getString("user_name");
                        String pic = msg.getString("pic");
                        UserContact contact = new UserContact();
                        contact.setImUid(uid);
                        contact.setPicture(pic);
                        contact.setPhone(strPhone);
                        contact.setUserName(userName);
                        contact.setEmail(userName);
                        contact.setLastChatTime(System.currentTimeMillis());
                        // The same 3/2 tag is kept in the gender field, matching the values
                        // ContactsHandler stores for full syncs.
                        int type = isFlowFriend ? 3 : 2;
                        contact.setGender(type);
                        ContactDao contactDao = new ContactDao();
                        String phoneName = contactDao.findContactNameByPhone(strPhone);
                        Friend.setShowNameAndContactName(contact, phoneName);
                        flowMessageStore.addMessage(contact);
                        added.add(uid);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                flowMessageStore.clearMessages();
            }
        }

        // 通知观察者，处理新增成员
        if (!added.isEmpty()) {
            // The event goes to the default bus rather than the one handle received.
            event.added = added;
            EventBus.getDefault().post(event);
        }
        flowMessageStore.clearMessages();
    }

    @Override
    public boolean accepts(String topic) {
        return "changeFriends".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        JSONObject matchFriends = null, flowFriends = null;
        try {
            JSONObject info = serverResponse.getJSONObject("operation").getJSONObject("info");
            // An absent key leaves its side null, and handleFriends then skips that side. If
            // operation or info is missing, both sides stay null and nothing changes. A failure on
            // flowFriends still keeps a matchFriends object that was already read.
            matchFriends = info.has("matchFriends") ? info.getJSONObject("matchFriends") : null;
            flowFriends = info.has("flowFriends") ? info.getJSONObject("flowFriends") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handleFriends(matchFriends, flowFriends);
    }

}

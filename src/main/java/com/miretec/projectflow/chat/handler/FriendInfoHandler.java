/*
 * Handles the "serverOpt.friendInfo" response. Each entry of response.info is turned into a
 * UserContact with Gson and gets display and contact names from the ContactDao entry matching its
 * phone. Each also gets the current time as last chat time and gender 3. IM IDs not yet in the
 * store are announced with a MemberChangeEvent before the list goes to the store.
 * NewMessageEvent(null) is posted after every call, even when nothing was parsed.
 */
package com.miretec.projectflow.chat.handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.ContactDao;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.eventbus.NewMessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoHandler implements ServerHandler {
    @Override
    public boolean accepts(String type) {
        return "serverOpt.friendInfo".equals(type);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson message, JSONObject json) {
        JSONArray infos = null;
        // With no response object, or no info array in it, infos stays null and saveFriends does
        // nothing, but the event below is still posted.
        if (json.has("response")) {
            try {
                JSONObject response = json.getJSONObject("response");
                infos = response.getJSONArray("info");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveFriends(infos);
        eventBus.post(new NewMessageEvent(null));
    }



    /**
     * 保存好友信息，并通知新增的好友
     *
     * @param array
     */
    public void saveFriends(JSONArray array) {
        if (array == null) {
            return;
        }
        Gson gson = new GsonBuilder().setExclusionStrategies(new FriendInfoExclusionStrategy(this)).create();

        FlowMessageStore store = new UserContactDao();
        ContactDao contactDao = new ContactDao();
        List<UserContact> userInfo = new ArrayList<>();
        // A JSONException skips only that entry. Gson's own parse errors are unchecked and are not
        // caught here.
        for (int i = 0, count = array.length(); i < count; i++) {
            try {
                Object t = array.get(i);
                UserContact user = gson.fromJson(t.toString(), UserContact.class);
                String phone = user.getPhone();
                String contactName = contactDao.findContactNameByPhone(phone);
                Friend.setShowNameAndContactName(user, contactName);
                user.setLastChatTime(System.currentTimeMillis());
                user.setGender(3);
                userInfo.add(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        contactDao.close();
        MemberChangeEvent event = new MemberChangeEvent();
        List<String> changedName = new ArrayList<String>();
        // New IDs are collected before the list goes to removeMessages, so hasMessage sees the
        // store as it was before this batch. The event goes to the default bus, and only when at
        // least one ID is new.
        for(UserContact u : userInfo){
            if(!store.hasMessage(u.getImUid())){
                changedName.add(u.getImUid());
            }
        }
        if(!changedName.isEmpty()){
            event.added = changedName;
            EventBus.getDefault().post(event);
        }
        store.removeMessages(userInfo);
        store.clearMessages();

    }
}

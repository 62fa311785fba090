/*
 * Rebuilds the local friend list from a full contacts response, then starts the registered-friends
 * request. handle reads the matchFriends and flowFriends arrays from response.info. Only when both
 * exist does syncFriends turn every element into a UserContact through Gson, tag match friends
 * with gender 2 and flow friends with gender 3, and hand the whole list to the store. Afterwards,
 * whether or not the sync ran, handle asks for registered friends and then posts
 * LoadFlowFriendEvent and UpdateProgressEvent, in that order.
 */
package com.miretec.projectflow.chat.handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.ContactDao;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.eventbus.LoadFlowFriendEvent;
import com.miretec.projectflow.socket.eventbus.StateEvent;
import com.miretec.projectflow.socket.eventbus.UpdateProgressEvent;
import com.miretec.projectflow.utils.ContactUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsHandler implements ServerHandler {

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.contacts".equals(topic);
    }

    public void syncFriends(EventBus eventBus, JSONArray matchFriends, JSONArray flowFriends) {

        // The exclusion strategy keeps Gson from reading fields declared on RealmObject itself
        // into UserContact.
        Gson gson = new GsonBuilder().setExclusionStrategies(new RealmExclusionStrategy(this)).create();
        ContactDao contactDao = new ContactDao();
        FlowMessageStore flowMessageStore = new UserContactDao();
        List<UserContact> contacts = new ArrayList<>();
        int size = matchFriends.length();
        for (int i = 0; i < size; i++) {
            try {
                // Only JSONException is caught for each element; if Gson rejects an element, an
                // unchecked exception leaves the method.
                UserContact contact = gson.fromJson(matchFriends.get(i).toString(), UserContact.class);
                String phoneName = contactDao.findContactNameByPhone(contact.getPhone());
                Friend.setShowNameAndContactName(contact, phoneName);
                // Gender 2 marks match friends and 3 marks flow friends below; age is reset to 0
                // for every synced contact.
                contact.setGender(2);
                contact.setAge(0);
                contacts.add(contact);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        size = flowFriends.length();
        for (int i = 0; i < size; i++) {
            try {
                UserContact contact = gson.fromJson(flowFriends.get(i).toString(), UserContact.class);
                String phoneName = contactDao.findContactNameByPhone(contact.getPhone());
                Friend.setShowNameAndContactName(contact, phoneName);
                contact.setGender(3);
                contact.setAge(0);
                contacts.add(contact);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        contactDao.close();


        MemberChangeEvent event = new MemberChangeEvent();
        List<String> added = new ArrayList<>();
        for (UserContact contact : contacts) {
            // This check has to run before removeMessages receives the list, because it compares
            // against the store as it was before this sync. An id present in both arrays is listed
            // twice.
            if (!flowMessageStore.hasMessage(contact.getImUid())) {
                added.add(contact.getImUid());
            }
        }
        if (!added.isEmpty()) {
            event.added = added;
            eventBus.post(event);
        }


        flowMessageStore.removeMessages(contacts);
        flowMessageStore.clearMessages();
        // The friend_loaded flag and StateEvent(0) are reached only when the sync finishes without
        // an escaping exception.
        FlowPrefs.getInstance().putBoolean2("friend_loaded", true);
        eventBus.post(new StateEvent(0));
    }

    @Override
    public void handle(final EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        JSONArray matchFriends = null, flowFriends = null;
        try {
            JSONObject info = serverResponse.getJSONObject("response").getJSONObject("info");
            matchFriends = info.getJSONArray("matchFriends");
            flowFriends = info.getJSONArray("flowFriends");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If either array is missing, the sync is skipped, but the register request and both
        // events below still go out.
        if (matchFriends != null && flowFriends != null) {
            syncFriends(eventBus, matchFriends, flowFriends);
        }

        // 接着请求注册好友
        requestRegisterFriends(eventBus);

        eventBus.post(new LoadFlowFriendEvent());

        // 更新进度
        eventBus.post(new UpdateProgressEvent());
    }

    private void requestRegisterFriends(final EventBus eventBus) {

        // When the contact hash has no entries, no request is sent and StateEvent(2) is posted
        // instead.
        JSONObject contactPhones = ContactUtils.buildContactHashJson();
        if (contactPhones.length() > 0) {
            ChatMessageBuilder builder = ChatMessageBuilder.getSession();
            builder.setOperation("request:getRegisterFriends", "serverOpt.getRegisterFriends", contactPhones);
            builder.send();
        } else {
            eventBus.post(new StateEvent(2));
        }

    }

}

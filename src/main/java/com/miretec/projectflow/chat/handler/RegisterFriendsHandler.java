/*
 * Handles the "serverOpt.getRegisterFriends" response. Entries of response.info are parsed into
 * UserContact objects with Gson, given display and contact names from the ContactDao entry
 * matching their phone, and set to gender 0. They are then passed together to addMessages.
 * LoadAllFriendEvent is posted after every call, even when no list arrived.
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
import com.miretec.projectflow.socket.eventbus.LoadAllFriendEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
*/
public class RegisterFriendsHandler implements ServerHandler {
    @Override
    public boolean accepts(String type) {
        return "serverOpt.getRegisterFriends".equals(type);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson message, JSONObject json) {
        JSONArray infos = null;
        try {
            JSONObject response = json.getJSONObject("response");
            // A missing response is caught, and a missing info key gives null; either way nothing
            // is stored.
            infos = response.has("info") ? response.optJSONArray("info") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveRegisterFriends(infos);

        eventBus.post(new LoadAllFriendEvent());
    }

    public void saveRegisterFriends(JSONArray infos) {
        List<UserContact> users = new ArrayList<>();
        if (infos != null) {
            Gson gson =
                    new GsonBuilder().setExclusionStrategies(new RegisterFriendsExclusionStrategy(this)).create();
            ContactDao daoRealm = new ContactDao();
            // A JSONException skips only that entry.
            for (int i = 0, count = infos.length(); i < count; i++) {
                try {
                    Object t = infos.get(i);
                    UserContact user = gson.fromJson(t.toString(), UserContact.class);
                    String phone = user.getPhone();
                    String name = daoRealm.findContactNameByPhone(phone);
                    Friend.setShowNameAndContactName(user, name);
                    // FriendInfoHandler sets gender 3 and a last chat time; these entries get
                    // gender 0 and no chat time.
                    user.setGender(0);
                    users.add(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            daoRealm.close();
            // An empty info array still reaches addMessages, with an empty list.
            FlowMessageStore mr = new UserContactDao();
            mr.addMessages(users);
            mr.clearMessages();
        }
    }
}

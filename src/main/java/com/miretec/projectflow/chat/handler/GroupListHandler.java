/*
 * Handles the group-id list the server returns for serverOpt.getAllGroups and
 * serverOpt.getGroupIds. handle reads response.info.group_id. When that array is non-empty,
 * ensureGroupList has addGroupListEntry write a pseudo contact with uid "group_list" into the
 * contact store, so the group list gets its own entry. The array is then posted in a
 * LoadingStateCountEvent. On a parse failure StateEvent(4) goes out first, followed by the same
 * event with no states.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.eventbus.LoadingStateCountEvent;
import com.miretec.projectflow.socket.eventbus.StateEvent;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有群ID, 有群时添加群列表入口, 时间戳取自2114-01-01
 */
public class GroupListHandler implements ServerHandler {

    /**
     * Returns true in every case; an empty array adds no entry.
     */
    private boolean ensureGroupList(JSONArray groupIds, EventBus eventBus) {
        GroupDao groupDao = new GroupDao();
        if (groupIds.length() != 0) {
            addGroupListEntry();
        }
        groupDao.close();

        return true;
    }

    /**
     * 添加群列表的入口(伪好友)
     */
    private void addGroupListEntry() {
        FlowMessageStore messageStore = new UserContactDao();
        UserContact contact = new UserContact();
        contact.setImUid("group_list");
        contact.setEmail("群列表");
        contact.setAge(2);
        // Gender 3 is the same tag that ContactsHandler gives flow friends.
        contact.setGender(3);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            // The date is parsed in the default locale and time zone, so the millisecond value
            // depends on the device. If parsing failed, the calendar would keep the current time.
            calendar.setTime(simpleDateFormat.parse("2114-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeInMillis = calendar.getTimeInMillis();
        Logger.error("timeInMillis:" + timeInMillis);

        contact.setLastChatTime(timeInMillis * 1000L);
        messageStore.removeMessage(contact);
        messageStore.clearMessages();
    }

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.getAllGroups".equals(topic) || "serverOpt.getGroupIds".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        LoadingStateCountEvent event = new LoadingStateCountEvent();
        try {
            JSONObject response = serverResponse.getJSONObject("response");
            JSONObject info = response.getJSONObject("info");
            JSONArray groupIds = info.getJSONArray("group_id");

            ensureGroupList(groupIds, eventBus);

            event.states = groupIds;
            eventBus.post(event);
        } catch (JSONException e) {
            e.printStackTrace();
            // Subscribers of LoadingStateCountEvent have to allow states to be null, because this
            // path posts the event without setting it.
            eventBus.post(new StateEvent(4));
            eventBus.post(event);
        }
    }

}

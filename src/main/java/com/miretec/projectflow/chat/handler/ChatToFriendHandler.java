package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatToFriendHandler implements ServerHandler {

    public List<String> friends;

    @Override
    public boolean accepts(String type) {
        return "client:chatWith".equals(type);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson obj, JSONObject json) {
        try {
            JSONObject operation = json.getJSONObject("operation");
            JSONArray array = operation.getJSONObject("info").optJSONArray("friends");
            // Reset before parsing so the previous list never leaks. An empty or missing friends
            // array is posted as an empty list, which the chat screen reports as not found.
            friends = new ArrayList<>();
            if (null == array || array.length() == 0) {
                bus.post(this);
                return;
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String name = array.optString(i);
                friends.add(name);
            }
        } catch (JSONException e) {
            // On a parse error the event is still posted, with an empty list.
            friends = new ArrayList<>();
            e.printStackTrace();
        }

        bus.post(this);
    }
}

/*
 * Clears local chat history for the im_uid named in a clearChatHistory notice, then posts itself
 * on the event bus. clearHistory picks the store's target: ids starting with g_ are passed with a
 * null own uid, and other ids with this user's imUid from FlowPrefs. clearMessages then runs on
 * that target.
 */
package com.miretec.projectflow.chat.handler;

import android.text.TextUtils;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearChatHistoryHandler implements ServerHandler {

    public void clearHistory(String name) {
        // A null or empty name, including one from a failed JSON read, skips the clearing, but
        // handle still posts.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ChatStore chatStore = new MessageDao();
        // For example, "g_5" is treated as a group and "u9" as a one-to-one chat paired with the
        // user's own id.
        if (name.startsWith("g_")) {
            chatStore.updateName(null, name);
        } else {
            FlowPrefs prefs = FlowPrefs.getInstance();
            chatStore.updateName(prefs.getImUid(), name);
        }
        chatStore.clearMessages();
    }

    @Override
    public boolean accepts(String type) {
        return "clearChatHistory".equals(type);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson obj, JSONObject json) {
        String name = null;
        try {
            JSONObject operation = json.getJSONObject("operation");
            JSONObject info = operation.getJSONObject("info");
            name = info.getString("im_uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, when name is still null and clearHistory returns at once.
        clearHistory(name);
        bus.post(this);
    }
}

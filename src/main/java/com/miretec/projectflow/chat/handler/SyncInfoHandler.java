/*
 * Handles the server's "syncInfo" action by reading operation.info and storing its opToken and
 * timestamp on the app instance. A missing operation or info object leaves the stored values
 * unchanged.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SyncInfoHandler implements ServerHandler {

    @Override
    public boolean accepts(String action) {
        return "syncInfo".equals(action);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson messageJson, JSONObject json) {
        JSONObject opJson = json.optJSONObject("operation");
        if (opJson != null) {
            JSONObject info = opJson.optJSONObject("info");
            if (info != null) {
                // optLong yields 0 when timestamp is absent. Because the comparison below is
                // strict, an equal time also keeps the old token: 1500 against a stored 1500 is
                // ignored, while 1501 replaces it.
                long time = info.optLong("timestamp");
                String token = info.optString("opToken");
                // only newer sync info replaces the stored token and time
                if (time > FlowApp.getInstance().getSyncTime()) {
                    FlowApp.getInstance().setOpToken(token);
                    FlowApp.getInstance().setSyncTime(time);
                }
            }
        }
    }
}

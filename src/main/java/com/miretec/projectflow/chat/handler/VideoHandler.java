/*
 * Parses a video url from operation.info into the public uri field and posts itself; accepts
 * returns false for every topic.
 */
package com.miretec.projectflow.chat.handler;

import android.net.Uri;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频
 */
public class VideoHandler implements ServerHandler {

    public Uri uri;

    @Override
    public boolean accepts(String topic) {
        return false;
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        try {
            JSONObject op = serverResponse.getJSONObject("operation");
            JSONObject info = op.getJSONObject("info");
            // A missing url gives an empty string, which still parses to a Uri, so uri is null
            // only when operation or info is missing.
            String url = info.optString("url");
            uri = Uri.parse(url);
        } catch (JSONException e) {
            uri = null;
            e.printStackTrace();
            Logger.error("VideoHandler", "Video Error:" + e.getMessage());
        }
        eventBus.post(this);
    }
}

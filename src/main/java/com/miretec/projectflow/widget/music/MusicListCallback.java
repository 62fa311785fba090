/*
 * Handles the HTTP response for a music list fetched from a message url. A non-empty data.list is
 * passed to the result callback with the url attached. The shared player manager then gets the
 * next page url and a cleared keyword. An empty list, a missing field, an error response or a
 * transport failure each end in onFailure on the result callback.
 */
package com.miretec.projectflow.widget.music;

import android.text.TextUtils;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.http.HttpCallback;
import com.miretec.projectflow.widget.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MusicListCallback implements HttpCallback {
    final String url;
    final  com.miretec.projectflow.widget.ResultCallback callback;
    final MusicWidget owner;

    MusicListCallback(MusicWidget widget, String url, com.miretec.projectflow.widget.ResultCallback callback) {

        this.owner = widget;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Records that onSuccess already reached the caller, so a JSON error thrown afterwards,
        // such as a missing next_url, does not also report failure.
        boolean reported = false;
        try {
            JSONObject dataObj = result.getJSONObject("data");
            String arrayString = dataObj.getJSONArray("list").toString();
            // An empty JSONArray prints as "[]", so that string means no tracks.
            if (!TextUtils.isEmpty(arrayString) && !"[]".equals(arrayString)) {

                // musicUrl carries the request url inside the result object handed to the
                // callback.
                result.putOpt("musicUrl", url);
                this.callback.onSuccess(result);
                reported = true;

                FlowApp.getInstance().setIsClickChatHistoryJump(false);

                //更新url
                String nextUrl = dataObj.getString("next_url");
                // An empty next_url leaves the manager's earlier next url in place.
                if (!TextUtils.isEmpty(nextUrl)) {
                    MusicPlayerManager.getInstance().setNextUrl(nextUrl);
                }
                //清除关键词
                MusicPlayerManager.getInstance().setKeyword("");

            } else{

                this.callback.onFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!reported) {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public void onError(JSONObject errorResponse) {
        this.callback.onFailure();
    }

    @Override
    public void onFailure(String msg) {
        this.callback.onFailure();
    }
}

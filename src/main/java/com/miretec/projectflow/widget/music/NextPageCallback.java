/*
 * Handles the response for the next page that PlayerControllerImpl.next requested. It stores
 * data.next_url on the manager and parses data.list into entries. It appends those entries to the
 * manager's play list, syncs that list to the player and then advances the player. Error
 * responses, failures and JSON exceptions are dropped, and in those cases the player does not
 * advance.
 */
package com.miretec.projectflow.widget.music;

import com.miretec.projectflow.http.HttpCallback;
import com.miretec.projectflow.widget.music.api.PlaylistEntry;
import com.miretec.projectflow.widget.music.api.PlaylistParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NextPageCallback implements HttpCallback {
    final PlayerControllerImpl owner;

    NextPageCallback(PlayerControllerImpl controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject dataObj;
        if (result != null) {
            try {
                dataObj = result.getJSONObject("data");
                if (dataObj != null) {
                    JSONArray arrayString = dataObj.getJSONArray("list");
                    // Stored before the list is parsed, so the next page url is updated as soon as
                    // the field is read.
                    owner.owner.nextUrl = dataObj.getString("next_url");
                    MusicPlayerManager
                            .getInstance()
                            .setNextUrl(owner.owner.nextUrl);

                    ArrayList<PlaylistEntry> arrayList = PlaylistParser
                            .getInstance()
                            .parse(arrayString.toString());
                    owner.owner.playList.addTracks(arrayList);
                    owner.owner.syncPlayList();
                    // The advance happens here because next skipped it while the page was being
                    // fetched; with no player set nothing advances.
                    if (owner.owner.player != null) {
                        owner.owner.player.next();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(JSONObject errorResponse) {

    }

    @Override
    public void onFailure(String msg) {

    }

}

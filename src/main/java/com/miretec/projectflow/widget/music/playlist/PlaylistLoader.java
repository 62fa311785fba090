/*
 * Fetches music and turns each answer into a new PlayList for the PlaylistListener: list pages go
 * through FlowApp.httpClient, and single songs through MusicClient on an io thread, observed on
 * the main thread. Before a list is handed over, the page's next_url (or the song id as keyword)
 * is stored in MusicPlayerManager. Empty answers, errors and failures reach no listener method and
 * are only logged or dropped.
 */
package com.miretec.projectflow.widget.music.playlist;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.http.HttpCallback;
import com.miretec.projectflow.view.EvaSearchView;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.projectflow.widget.music.api.PlayList;
import com.miretec.projectflow.widget.music.api.PlaylistEntry;
import com.miretec.projectflow.widget.music.api.PlaylistParser;
import com.miretec.projectflow.widget.music.domain.TrackBean;
import com.miretec.projectflow.widget.music.remote.MusicClient;
import com.miretec.support.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds playlists from the music API and hands them to the listener: a list page by its address
 * ({"data":{"list":[...],"next_url":...}}), or one song by its id.
 */
public class PlaylistLoader {
    /**
     * Receives every list built here; which of its methods is called depends on how the load
     * started.
     */
    private final PlaylistListener listener;

    public PlaylistLoader(PlaylistListener listener) {
        this.listener = listener;
    }

    public void loadFromUrl(String url) {
        load(url, false);
    }

    /** A list the chat asked for while this screen is open replaces the current one. */
    public void loadFromHandler(String url, EvaSearchView searchView) {
        load(url, true);
    }

    public void loadById(final String musicId) {
        Map<String, String> params = new HashMap<>();
        params.put("musicId", musicId);
        // Subscribed on the io scheduler so that the request leaves the main thread; observing on
        // the main thread lets onTrackLoaded call the listener there.
        MusicClient.getInstance().getTrackInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onTrackLoaded(musicId, bean), e -> Logger.error("music info", e));
    }

    /**
     * A missing bean or data field drops the answer without a call; the new list holds one entry,
     * which addTracks selects at index 0.
     */
    void onTrackLoaded(String musicId, TrackBean bean) {
        if (bean != null && bean.getData() != null) {
            MusicPlayerManager.getInstance().setKeyword(musicId);
            PlayList playList = new PlayList();
            playList.addTracks(Collections.singletonList(new PlaylistEntry(bean.getData())));
            listener.onPlaylistQueued(playList);
        }
    }

    private void load(final String url, final boolean update) {
        // A null or empty address sends no request at all.
        if (url == null || url.isEmpty()) {
            return;
        }
        FlowApp.httpClient.get(url, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result == null ? null : result.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                if (list == null || list.length() == 0) {
                    return;
                }
                // Stored before parsing, so that a later page fetch uses this page's next_url; a
                // missing key becomes the empty string.
                MusicPlayerManager.getInstance().setNextUrl(data.optString("next_url", ""));
                // The array is turned back into text for PlaylistParser; if the tracks cannot be
                // parsed, the listener still gets an empty PlayList.
                List<PlaylistEntry> entries = PlaylistParser.getInstance().parse(list.toString());
                PlayList playList = new PlayList();
                playList.addTracks(new ArrayList<>(entries));
                if (update) {
                    listener.onPlaylistUpdated(playList);
                } else {
                    listener.onPlaylistSelected(playList);
                }
            }

            @Override
            public void onError(JSONObject errorResponse) {
                Logger.error("music list error " + errorResponse);
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("music list failed " + msg);
            }
        });
    }
}
